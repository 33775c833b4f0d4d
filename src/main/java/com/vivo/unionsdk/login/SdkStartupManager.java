/*
 * Holds startup settings in a singleton and runs the SDK startup sequence. startSession marks the
 * manager enabled and tries to start the plugin through PluginLoader using the current appType. It
 * reports success or failure through PayReporter, asks UnionSdkManager to reconnect when the start
 * fails, and ends by calling initialize. initialize refreshes a device flag from remote config in
 * the background and decides from config values whether to run an update check. configure and
 * setInterval change the fields that startSession reads.
 */
package com.vivo.unionsdk.login;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.ConfigStore;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.update.check.UpdateChecker;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class SdkStartupManager {
    private boolean enabled = true;
    /**
     * Sent only in the failure report of startSession.
     */
    private int interval = 1;
    /**
     * Passed to PluginLoader.tryStart and used as the report type in the failure report.
     */
    private int appType = 1;

    public static class Holder {
        public static final SdkStartupManager instance = new SdkStartupManager();
    }

    public static SdkStartupManager getInstance() {
        return Holder.instance;
    }

    private void updateDeviceFlag(final Context context) {
        // The key is chosen by device type, and the same key is both read from config and written
        // as the stored flag.
        final String key = Helpers.isVivoMobile() ? XorDecoder.decrypt(new byte[]{}, 63)
                : XorDecoder.decrypt(new byte[]{}, 206);
        ConfigManager.getInstance().refresh(context.getPackageName(),
                new ConfigManager.RefreshCallback() {
                    @Override
                    public void onRefreshed() {
                        // Runs after the refresh completes; the flag is true only when the value
                        // is non-empty and contains a fixed marker or the device product name, so
                        // an empty config value gives false.
                        String value = ConfigManager.getInstance().getConfig(key, "");
                        boolean isMatch = !TextUtils.isEmpty(value) && (
                                value.contains(XorDecoder.decrypt(new byte[]{}, 212))
                                        || value.contains(Device.getProductName()));
                        ConfigStore.getInstance(context).setFlag(key, isMatch);
                    }
                });
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void configure(boolean enabled, int appType) {
        this.enabled = enabled;
        // The current field is checked, not the argument: once appType holds -1, later configure
        // calls leave it at -1.
        if (this.appType != -1) {
            this.appType = appType;
        }
    }

    public void initialize(Context context) {
        if (context == null) {
            LOG.e(XorDecoder.decrypt(new byte[]{},
                            131),
                    StringDecoder.decrypt(new byte[]{}, 127));
            return;
        }

        // The flag refresh is asynchronous, so the update check below does not wait for it.
        updateDeviceFlag(context);

        String updateSwitch = ConfigManager.getInstance().getConfig(
                XorDecoder.decrypt(new byte[]{}, 64),
                StringDecoder.decrypt(new byte[]{}, 117));
        boolean updateEnabled = TextUtils.equals(updateSwitch,
                XorDecoder.decrypt(new byte[]{}, 246));
        String updateMinSdkText = ConfigManager.getInstance().getConfig(
                StringDecoder.decrypt(new byte[]{}, 133),
                String.valueOf(Build.VERSION_CODES.M));
        // Example: with no config entry the text is "23" (M), which parses to 23, so a device on
        // API 22 skips the update check.
        int updateMinSdk = Helpers.stringToInt(
                updateMinSdkText, Build.VERSION_CODES.M);
        // The update check runs only for a third-party app, with the config switch equal to the
        // expected value and a high enough SDK level, and only on devices of the other type.
        if (Helpers.isThirdApp() && updateEnabled
                && Build.VERSION.SDK_INT >= updateMinSdk
                && !Helpers.isVivoMobile()) {
            UpdateChecker.checkUpdate(context);
        }
        String logMsg = StringDecoder.decrypt(new byte[]{}, 221)
                + Helpers.isVivoMobile();
        LOG.d(XorDecoder.decrypt(new byte[]{}, 245),
                logMsg);
    }

    public void startSession(Context context) {
        // enabled is set before anything else, so setInterval calls made after a session starts
        // are ignored.
        enabled = true;
        Context appContext = context.getApplicationContext();
        // The success report uses the application context, report type 1 and a timestamp; the
        // failure report uses the given context, appType and the current interval.
        if (PluginLoader.getInstance().tryStart(context, appType)) {
            HashMap<String, String> map = new HashMap<>();
            String time = String.valueOf(System.currentTimeMillis());
            map.put(XorDecoder.decrypt(new byte[]{}, 175), time);
            map.put(StringDecoder.decrypt(new byte[]{}, 28),
                    XorDecoder.decrypt(new byte[]{},
                            18));
            map.put(XorDecoder.decrypt(new byte[]{}, 21),
                    StringDecoder.decrypt(new byte[]{}, 206));
            PayReporter.reportWithPackage(map, appContext, 1,
                    appContext.getPackageName(), null);
        } else {
            HashMap<String, String> map = new HashMap<>();
            map.put(StringDecoder.decrypt(new byte[]{}, 28),
                    StringDecoder.decrypt(new byte[]{}, 35));
            map.put(XorDecoder.decrypt(new byte[]{}, 221),
                    String.valueOf(interval));
            PayReporter.reportWithPackage(map, context, appType,
                    context.getPackageName(), null);
        }
        // tryStart is called a second time here, and a reconnect is requested when that call
        // returns false.
        if (!PluginLoader.getInstance().tryStart(context, appType)) {
            UnionSdkManager.getInstance().reconnect();
        }

        LOG.d(StringDecoder.decrypt(new byte[]{}, 58),
                StringDecoder.decrypt(new byte[]{}, 47));

        // initialize runs last, so the config-driven update check comes after the plugin start and
        // its report.
        initialize(context);
    }

    public void setInterval(int intervals) {
        // interval changes only while enabled is false; it starts true and startSession sets it
        // back to true.
        if (enabled) {
            return;
        }
        interval = intervals;
    }
}
