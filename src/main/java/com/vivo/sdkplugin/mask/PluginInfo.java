/*
 * Holds a plugin or account record on top of AdReportInfo and uses its inherited fields adId,
 * requestId, slotId, deviceId and sign. fromMap builds a record from a string map: it reads an
 * enabled flag and a label, then hands the map to AdReportInfo.fillFromMap. toMap writes the flag
 * and the label, then calls addToMap. Many accessors are aliases. Open id, parent key and the
 * display-name setter all use adId. token backs getToken, getAuthToken and getPluginKey, and
 * userId backs getSessionToken and getUid.
 */
package com.vivo.sdkplugin.mask;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class PluginInfo extends AdReportInfo {
    /**
     * Public and false by default, so it stays false unless an enable value is present in the map.
     */
    public boolean enabled = false;
    private String label;

    /**
     * Returns null for a null or empty map. Only the exact string "1" sets enabled true; any other
     * non-empty value, such as "true", sets it false.
     */
    public static PluginInfo fromMap(Map<String, String> info) {
        if (info == null || info.size() <= 0) {
            LOG.e(XorDecoder.decode(new byte[]{}, 102), XorDecoder.decode(new byte[]{}, 238));
            return null;
        }
        PluginInfo pluginInfo = new PluginInfo();
        String enableValue = info.get(StringDecoder.decryptString(new byte[]{}, 67));
        if (!TextUtils.isEmpty(enableValue)) {
            pluginInfo.setEnabled(String.valueOf(1).equals(enableValue));
        }
        String label = info.get(StringDecoder.decryptString(new byte[]{}, 196));
        if (!TextUtils.isEmpty(label)) {
            pluginInfo.setLabel(label);
        }
        AdReportInfo.fillFromMap(info, pluginInfo);
        return pluginInfo;
    }

    /**
     * True exactly when getDisplayName would pick requestId over adId.
     */
    public boolean hasKey() {
        return !TextUtils.isEmpty(requestId);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public Map<String, String> toMap() {
        Map<String, String> values = new HashMap<String, String>();
        // The flag is always written, as "1" or "0"; the label is written only when it is
        // non-empty.
        values.put(XorDecoder.decode(new byte[]{}, 224), String.valueOf(enabled ? 1 : 0));
        if (!TextUtils.isEmpty(label)) {
            values.put(StringDecoder.decryptString(new byte[]{}, 234), label);
        }
        addToMap(values);
        return values;
    }

    public String getDisplayName() {
        // A non-empty requestId wins. For example, requestId "" with adId "a1" gives "a1".
        return !TextUtils.isEmpty(requestId) ? requestId : adId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    // The account this record stands for: its open id is the record's adId (a sub account keeps its own id in
    // requestId and its main account's id in adId), the rest are kept here.
    private String token;
    private String userId;
    private String userName;
    private String packageName;
    private String versionCode;
    private String versionName;
    private String fallbackName;
    private String loginName;
    private String loginSecret;
    private String cpInfo;
    private String loginExt;

    public String getOpenId() {
        return adId;
    }

    public void setOpenId(String openId) {
        this.adId = openId;
    }

    /**
     * This writes adId, not requestId, so it changes getDisplayName only while requestId is empty.
     */
    public void setDisplayName(String displayName) {
        this.adId = displayName;
    }

    public String getParentKey() {
        return adId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAuthToken() {
        return token;
    }

    // the user token that the game-center app hands with the login
    public String getSessionToken() {
        return userId;
    }

    public String getUid() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    // the signature handed with the account, which the authentication passes on as its sign
    public String getSign() {
        return sign;
    }

    public String getPluginId() {
        // Same value as getDisplayName, so it is requestId when that is set.
        return getDisplayName();
    }

    public String getPluginKey() {
        return token;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getVersion() {
        // Returns the version code, not the version name.
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setFallbackName(String fallbackName) {
        this.fallbackName = fallbackName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setLoginSecret(String loginSecret) {
        this.loginSecret = loginSecret;
    }

    public void setCpInfo(String cpInfo) {
        this.cpInfo = cpInfo;
    }

    public void setLoginExt(String loginExt) {
        this.loginExt = loginExt;
    }

    @Override
    public String toString() {
        // With LOG.DEBUG set, the text lists adId, requestId, slotId, enabled and deviceId;
        // otherwise the superclass toString is used.
        if (LOG.DEBUG) {
            return StringDecoder.decryptString(new byte[]{}, 95)
                    + adId + StringDecoder.decryptString(new byte[]{}, 186)
                    + requestId + StringDecoder.decryptString(new byte[]{}, 123)
                    + slotId + StringDecoder.decryptString(new byte[]{}, 9)
                    + enabled + XorDecoder.decode(new byte[]{}, 209)
                    + deviceId + StringDecoder.decryptString(new byte[]{}, 12);
        }
        return super.toString();
    }

}
