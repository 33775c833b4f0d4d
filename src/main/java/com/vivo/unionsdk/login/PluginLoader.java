/*
 * Decides whether the plugin path counts as ready, and through start brings up the SDK client with
 * the context, app id and config that init stored. init has to run first because start reads the
 * stored context. tryStart turns the device type and two ConfigStore flags into a gate, and
 * resolveReady combines that gate with whether start has been called.
 */
package com.vivo.unionsdk.login;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;

import com.vivo.unionsdk.ConfigStore;
import com.vivo.unionsdk.client2.SdkClientManager;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class PluginLoader {
    private Context context;
    private VivoConfigInfo configInfo;
    private String appId;
    private boolean started;

    public static PluginLoader getInstance() {
        return PluginLoaderHolder.instance;
    }

    private PluginLoader() {
        this.started = false;
    }

    public void init(Context context, String appId, VivoConfigInfo config) {
        // Keeps the application context so the singleton holds no reference to an activity.
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.configInfo = config;
    }

    public void start() {
        this.started = true;
        LOG.d(XorDecoder.decode(new byte[]{}, 27), StringDecoder.decode(new byte[]{}, 220));
        SdkClientManager.getInstance().initWithConfig(this.context, this.appId, this.configInfo);
        HashMap<String, String> data = new HashMap<>();
        data.put(XorDecoder.decode(new byte[]{}, 121), StringDecoder.decode(new byte[]{}, 199));
        PayReporter.reportWithPackage(data, this.context, 1, this.context.getPackageName(), null);
    }

    public boolean resolveReady(boolean dexMaskGate) {
        // On a vivo device the gate is returned unchanged. On other devices a true gate gives
        // true, and a false gate gives whether start has run.
        if (Helpers.isVivoMobile() || dexMaskGate) {
            return dexMaskGate;
        }
        return this.started;
    }

    public boolean tryStart(Context context, int appType) {
        boolean start = false;
        if (Helpers.isVivoMobile()) {
            start = ConfigStore.getInstance(context).isEnabled(StringDecoder.decode(new byte[]{}, 32));
        } else if (!ConfigStore.getInstance(context).isEnabled(StringDecoder.decode(new byte[]{}, 122))) {
            start = true;
        }
        LOG.d(XorDecoder.decode(new byte[]{}, 0), XorDecoder.decode(new byte[]{}, 110) + Helpers.isVivoMobile() + XorDecoder.decode(new byte[]{}, 125) + start);
        // appType 2 forces the gate to false, so on vivo devices the result is false and on others
        // it depends only on started.
        if (appType == 2) {
            start = false;
        }
        return getInstance().resolveReady(start);
    }

    public static class PluginLoaderHolder {
        public static PluginLoader instance = new PluginLoader();
    }
}
