/*
 * Start options the game fills in; only appType crosses to the client, as its string value under
 * the key appType, and fromMap reads it back into an int.
 */
package com.vivo.unionsdk.open;

import android.text.TextUtils;

import java.util.Map;

/**
 * The game's start options for the client. They travel to the loaded client as a string map
 * (appendToMap on the game side, fromMap on the client side); the init callback travels apart.
 */
public class VivoConfigInfo {
    private static final String KEY_APP_TYPE = "appType";

    /**
     * -1 means unset; appendToMap writes it as "-1", and a failed parse in fromMap restores it.
     */
    private int appType = -1;
    private boolean passPrivacy;
    private boolean selfCheck;
    private String processName;
    private InitCallback initCallback;

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public boolean isPassPrivacy() {
        return passPrivacy;
    }

    public boolean isSelfCheck() {
        return selfCheck;
    }

    public String getProcessName() {
        return processName;
    }

    public InitCallback getInitCallback() {
        return initCallback;
    }

    public void setInitCallback(InitCallback initCallback) {
        this.initCallback = initCallback;
    }

    public void appendToMap(Map<String, String> map) {
        // Adds to the caller's map and overwrites any earlier appType entry there; the other
        // fields are not written.
        map.put(KEY_APP_TYPE, String.valueOf(appType));
    }

    public void fromMap(Map<String, String> map) {
        if (map == null) {
            return;
        }
        String type = map.get(KEY_APP_TYPE);
        // A missing or empty value keeps the current appType; "3" gives 3, while "abc" throws and
        // gives -1.
        if (!TextUtils.isEmpty(type)) {
            try {
                appType = Integer.parseInt(type);
            } catch (NumberFormatException e) {
                appType = -1;
            }
        }
    }
}
