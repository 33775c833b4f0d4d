/*
 * A lazy singleton that init fills. Each init call replaces all three values, and only the
 * application context is kept.
 */
package com.vivo.unionsdk.login;

import android.content.Context;

import com.vivo.unionsdk.open.VivoConfigInfo;

/**
 * The game's properties given at init (UnionSdkManager.init): its context, app id and configuration.
 */
public class PropertyHelper {
    private static PropertyHelper instance;
    private Context context;
    private String appId;
    private VivoConfigInfo configInfo;

    private PropertyHelper() {
    }

    public static synchronized PropertyHelper getInstance() {
        if (instance == null) {
            instance = new PropertyHelper();
        }
        return instance;
    }

    public void init(Context context, String appId, VivoConfigInfo configInfo) {
        // context must not be null. The application context is stored so that no Activity is held
        // by this singleton.
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.configInfo = configInfo;
    }
}
