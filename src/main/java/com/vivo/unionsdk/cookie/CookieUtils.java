/*
 * Reads and writes WebView cookies through Android's shared CookieManager. refreshCookies and
 * reportDeviceInfo only act on URLs that HostValidator accepts. They gather device identifiers,
 * the product name, a clock reading and a value from ParamSigner into a map through
 * buildCommonParams, and setCookies writes each map entry as its own cookie. parseAccountCookie
 * and parsePayCookie go the other way: parseCookies splits the cookie string for a URL into a
 * key/value map, and chosen keys are copied into a PaySession or PluginInfo. All state lives in
 * the process-wide CookieManager singleton, so clearCookies also removes everything the other
 * methods wrote.
 */
package com.vivo.unionsdk.cookie;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.vivo.sdkplugin.mask.PluginInfo;
import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.config.ExtendedIdInfo;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.pay.PaySession;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.Map;

public class CookieUtils {


    /**
     * Returns false without writing anything when the context is null, the URL fails
     * HostValidator, or no cookie exists for it. Otherwise it pulls two values out of the existing
     * cookie, rebuilds the common parameters around them, writes them back and returns true.
     * reportDeviceInfo uses this return value to decide whether it still has to build the common
     * parameters itself.
     */
    public static boolean refreshCookies(Context context, String url) {
        if (context == null || !HostValidator.isAllowedUrl(url)) {
            return false;
        }
        String cookie = CookieManager.getInstance().getCookie(url);
        if (TextUtils.isEmpty(cookie)) {
            return false;
        }
        String[] entries = cookie.split(XorDecoder.decode(new byte[0], 88));
        // Both values start empty, so a cookie that lacks either key still produces a full map,
        // with the encoded empty string in that slot.
        String secondValue = "";
        String firstValue = "";
        for (String entry : entries) {
            if (!TextUtils.isEmpty(entry)) {
                String[] pair = entry.split(XorDecoder.decode(new byte[0], 155));
                // An entry that splits into one part, or into three or more because the value
                // holds the separator again, is skipped. Keys are trimmed but values are not. A
                // later entry with the same key overwrites an earlier one.
                if (pair.length == 2) {
                    if (TextUtils.equals(pair[0].trim(), StringDecoder.decryptString(new byte[]{}, 46))) {
                        firstValue = pair[1];
                    } else if (TextUtils.equals(pair[0].trim(), XorDecoder.decode(new byte[0], 167))) {
                        secondValue = pair[1];
                    }
                }
            }
        }
        // When the URL contains the decoded substring, the rebuilt cookies go to a fixed decoded
        // URL instead of the one they were read from.
        if (url.contains(XorDecoder.decode(new byte[0], 198))) {
            url = StringDecoder.decryptString(new byte[]{}, 255);
        }
        setCookies(url, buildCommonParams(context, firstValue, secondValue));
        return true;
    }


    public static void reportDeviceInfo(Context context, String url) {
        if (context == null || !HostValidator.isAllowedUrl(url)) {
            return;
        }
        // When refreshCookies succeeds, the common parameters are already written and this map
        // carries only the extra fields added below. When it fails, buildCommonParams runs here,
        // and its entries go out together with the extras in the final setCookies call.
        HashMap<String, String> hashMap = new HashMap<>();
        if (!refreshCookies(context, url)) {
            hashMap = buildCommonParams(context, null, null);
        }
        String sdkInt = String.valueOf(Build.VERSION.SDK_INT);
        hashMap.put(XorDecoder.decode(new byte[0], 35), sdkInt);
        String release = Build.VERSION.RELEASE;
        hashMap.put(XorDecoder.decode(new byte[0], 142), release);
        String packageName = context.getPackageName();
        hashMap.put(XorDecoder.decode(new byte[0], 235), packageName);
        // The query value is copied only when the URL is non-empty, contains the decoded marker,
        // and its parsed query map has the decoded key.
        if (!TextUtils.isEmpty(url) && url.contains(StringDecoder.decryptString(new byte[]{}, 94))) {
            Map<String, String> uriQueryMap = UrlHelpers.getUriQueryMap(url);
            if (uriQueryMap != null && uriQueryMap.containsKey(StringDecoder.decryptString(new byte[]{}, 181))) {
                String queryValue = uriQueryMap.get(XorDecoder.decode(new byte[0], 74));
                hashMap.put(XorDecoder.decode(new byte[0], 54), queryValue);
            }
        }
        // A constant "0" is always sent for this key.
        hashMap.put(XorDecoder.decode(new byte[0], 143), String.valueOf(0));
        String packageVersion = Helpers.formatPackageVersion(context);
        hashMap.put(XorDecoder.decode(new byte[0], 132), packageVersion);
        String channelInfo = ChannelInfoManager.getInstance().getChannelInfo();
        hashMap.put(StringDecoder.decryptString(new byte[]{}, 43), channelInfo);
        // Picks one of two decoded values, depending on the device check in Helpers.
        String vivoFlag = Helpers.isVivoMobile() ? XorDecoder.decode(new byte[0], 51) : StringDecoder.decryptString(new byte[]{}, 57);
        hashMap.put(XorDecoder.decode(new byte[0], 253), vivoFlag);
        hashMap.put(StringDecoder.decryptString(new byte[]{}, 243), StringDecoder.decryptString(new byte[]{}, 10));
        // The map is written under a fixed decoded URL, not the url argument, so these cookies can
        // land under a different address than the one that was validated.
        setCookies(XorDecoder.decode(new byte[0], 197), hashMap);
    }


    /**
     * parseCookies returns an empty map when no cookie exists, so missing keys become null fields.
     * A PaySession is returned in every case.
     */
    public static PaySession parseAccountCookie(String url) {
        Map<String, String> parseCookies = parseCookies(url);
        String firstValue = parseCookies.get(XorDecoder.decode(new byte[0], 237));
        String secondValue = parseCookies.get(StringDecoder.decryptString(new byte[]{}, 13));
        String thirdValue = parseCookies.get(StringDecoder.decryptString(new byte[]{}, 148));
        return new PaySession(firstValue, secondValue, thirdValue);
    }


    public static PluginInfo parsePayCookie(String url) {
        Map<String, String> parseCookies = parseCookies(url);
        // Any of these five values can be null when its key is absent from the cookie.
        String displayName = parseCookies.get(XorDecoder.decode(new byte[0], 147));
        String versionName = parseCookies.get(StringDecoder.decryptString(new byte[]{}, 103));
        String packageName = parseCookies.get(XorDecoder.decode(new byte[0], 138));
        String versionCode = parseCookies.get(XorDecoder.decode(new byte[0], 61));
        String fallbackName = parseCookies.get(StringDecoder.decryptString(new byte[]{}, 164));
        // Builds a log line only. StringBuilder appends a missing value as the text "null".
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decryptString(new byte[]{}, 49));
        sb.append(packageName);
        sb.append(XorDecoder.decode(new byte[0], 135));
        sb.append(versionName);
        sb.append(XorDecoder.decode(new byte[0], 49));
        sb.append(versionCode);
        sb.append(XorDecoder.decode(new byte[0], 235));
        sb.append(displayName);
        LOG.d(StringDecoder.decryptString(new byte[]{}, 111), sb.toString());
        PluginInfo pluginInfo = new PluginInfo();
        pluginInfo.setVersionCode(versionCode);
        pluginInfo.setPackageName(packageName);
        pluginInfo.setVersionName(versionName);
        pluginInfo.setDisplayName(displayName);
        // TextUtils.equals treats two nulls as equal, so when both keys are missing, or the two
        // values match, no fallback name is set.
        if (!TextUtils.equals(fallbackName, packageName)) {
            pluginInfo.setFallbackName(fallbackName);
        }
        return pluginInfo;
    }

    /**
     * Starts from a fresh map, so nothing from an earlier call carries over.
     * ParamSigner.buildParams runs last, so it sees every other entry, and its result is stored
     * under its own key. An entry put into the map after that call would not be seen by
     * buildParams.
     */
    private static HashMap<String, String> buildCommonParams(Context context, String firstValue, String secondValue) {
        HashMap<String, String> hashMap = new HashMap<>();
        addDeviceIds(hashMap, context);
        String encodedProduct = ResourceHelper.encode(com.vivo.unionsdk.utils.Device.getProductName());
        hashMap.put(XorDecoder.decode(new byte[0], 88), encodedProduct);
        String encodedSecond = ResourceHelper.encode(secondValue);
        hashMap.put(XorDecoder.decode(new byte[0], 241), encodedSecond);
        String encodedFirst = ResourceHelper.encode(firstValue);
        hashMap.put(XorDecoder.decode(new byte[0], 224), encodedFirst);
        // elapsedRealtime counts milliseconds since boot, including deep sleep. It is not
        // wall-clock time and restarts from zero after a reboot.
        String encodedTime = ResourceHelper.encode(String.valueOf(SystemClock.elapsedRealtime()));
        hashMap.put(StringDecoder.decryptString(new byte[]{}, 76), encodedTime);
        String builtParams = ParamSigner.buildParams(context, hashMap);
        hashMap.put(XorDecoder.decode(new byte[0], 164), builtParams);
        return hashMap;
    }

    /**
     * Returns an empty, non-null map when there is no cookie. Each entry must split into exactly
     * two parts to be kept, keys are trimmed, and duplicate keys resolve to the last occurrence.
     */
    private static Map<String, String> parseCookies(String url) {
        String cookie = CookieManager.getInstance().getCookie(url);
        HashMap<String, String> hashMap = new HashMap<>();
        if (TextUtils.isEmpty(cookie)) {
            return hashMap;
        }
        for (String entry : cookie.split(StringDecoder.decryptString(new byte[]{}, 223))) {
            if (!TextUtils.isEmpty(entry)) {
                String[] pair = entry.split(XorDecoder.decode(new byte[0], 122));
                if (pair.length == 2) {
                    hashMap.put(pair[0].trim(), pair[1]);
                }
            }
        }
        return hashMap;
    }

    private static void addDeviceIds(HashMap<String, String> hashMap, Context context) {
        // Identifier entries are added only on API 28 (P) and above. Below that, none of these
        // keys appear in the map.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            IdInfo deviceAvalidIds = com.vivo.unionsdk.utils.Device.getDeviceAvalidIds(context);
            if (deviceAvalidIds != null) {
                // Only an ExtendedIdInfo carries the extra identifier. A plain IdInfo gets an
                // empty-string entry instead.
                if (deviceAvalidIds instanceof ExtendedIdInfo) {
                    String encodedId = ResourceHelper.encode(((ExtendedIdInfo) deviceAvalidIds).getIdentifier());
                    hashMap.put(XorDecoder.decode(new byte[0], 185), encodedId);
                } else {
                    hashMap.put(StringDecoder.decryptString(new byte[]{}, 134), "");
                }
                String encodedVaid = ResourceHelper.encode(deviceAvalidIds.getVaid());
                hashMap.put(StringDecoder.decryptString(new byte[]{}, 48), encodedVaid);
            } else {
                hashMap.put(StringDecoder.decryptString(new byte[]{}, 98), "");
                hashMap.put(StringDecoder.decryptString(new byte[]{}, 250), "");
            }
        }
        if (context != null) {
            // The IMEI is added only when the default SharedPreferences flag is true and the API
            // level is below 29 (Q). An absent flag reads as false.
            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(StringDecoder.decryptString(new byte[]{}, 223), false) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                String encodedImei = ResourceHelper.encode(com.vivo.unionsdk.utils.Device.getImei(context));
                hashMap.put(XorDecoder.decode(new byte[0], 147), encodedImei);
            }
        }
    }

    /**
     * Does nothing for a null URL or a null or empty map. Otherwise it turns on cookie acceptance
     * for the whole process and sets one cookie per entry, built as key, decoded separator, value
     * and decoded suffix. A null value is concatenated as the text "null".
     */
    private static void setCookies(String url, Map<String, String> map) {
        if (url == null) {
            return;
        }
        if (map == null || map.size() <= 0) {
            return;
        }
        CookieManager instance = CookieManager.getInstance();
        instance.setAcceptCookie(true);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            instance.setCookie(url, key + XorDecoder.decode(new byte[0], 43) + value + XorDecoder.decode(new byte[0], 211));
        }
    }

    /**
     * On API 21 and above, removeAllCookies runs asynchronously with no callback. Older releases
     * use the deprecated synchronous removeAllCookie. flush then persists the cookie store to
     * disk.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void clearCookies() {
        CookieManager instance = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            instance.removeAllCookies(null);
        } else {
            instance.removeAllCookie();
        }
        instance.flush();
    }

    /**
     * Returns the raw cookie header string for the URL, or null when CookieManager holds none.
     */
    public static String getCookie(String url) {
        return CookieManager.getInstance().getCookie(url);
    }
}
