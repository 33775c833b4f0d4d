/*
 * Process-wide registry of PluginInfo records, reached through the lazily created getInstance
 * singleton. register stores records in infosByKey under their display names and maps the package
 * name to the first record's display name in keysByPackage. getInfoByPackage follows that two-step
 * lookup. init must run before register, because register calls context.getPackageName() and
 * stores records only for the app's own package.
 */
package com.vivo.sdkplugin.mask;

import app.crypto.text.StringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class PluginRegistry {
    private static PluginRegistry instance;
    private Context context;

    private String hostPackage;
    private HashMap<String, String> keysByPackage; // 插件包名索引Key
    private HashMap<String, PluginInfo> infosByKey; // 插件信息索引

    private PluginRegistry() {
        keysByPackage = new HashMap<String, String>();
        infosByKey = new HashMap<String, PluginInfo>();
    }

    public static synchronized PluginRegistry getInstance() {
        if (instance == null) {
            instance = new PluginRegistry();
        }
        return instance;
    }

    public PluginInfo getInfoByKey(String key) {
        return infosByKey.get(key);
    }

    public void setHostPackage(String hostPackage) {
        this.hostPackage = hostPackage;
    }

    public String getHostPackage() {
        return hostPackage;
    }

    public void init(Context context) {
        // Only the first call has an effect, and the application context is kept rather than the
        // one passed in.
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext();
    }

    public void register(String pName, PluginInfo info1, PluginInfo info2) {
        LOG.i(StringDecoder.decryptString(new byte[]{}, 240), new StringBuilder()
                .append(StringDecoder.decryptString(new byte[]{}, 195))
                .append(pName)
                .append(StringDecoder.decryptString(new byte[]{}, 141))
                .append(context.getPackageName()).toString());
        // Calls for any other package are logged and then dropped.
        if (context.getPackageName().equals(pName)) {
            synchronized (infosByKey) {
                // A record with the same display name replaces the earlier one.
                infosByKey.put(info1.getDisplayName(), info1);
                if (info2 != null) {
                    infosByKey.put(info2.getDisplayName(), info2);
                }
            }
            // Only info1's display name is indexed by package, so a package lookup finds the
            // record stored under that name.
            keysByPackage.put(pName, info1.getDisplayName());
        }
    }

    // An own-account game (app type 2) pays for its own user id: it becomes the uid of the game's account record.
    public void updateExtUid(String extUid) {
        // Does nothing before init, or when no record is registered for the app's own package.
        PluginInfo info = context == null ? null : getInfoByPackage(context.getPackageName());
        if (info != null) {
            info.setUserId(extUid);
        }
    }

    public void unregister(String pName, int delayTime) {
        // Only the package index entry is removed; the records stay in infosByKey and getInfoByKey
        // can still find them.
        keysByPackage.remove(pName);
    }

    public PluginInfo getInfoByPackage(String packageName) {
        // An empty name or an empty index gives null, and so does a package with no key.
        if (TextUtils.isEmpty(packageName) || keysByPackage.size() <= 0) {
            return null;
        }
        String key = keysByPackage.get(packageName);
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return infosByKey.get(key);
    }
}
