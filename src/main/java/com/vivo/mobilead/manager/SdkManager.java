/*
 * Process-wide singleton that keeps the application context and media id. It starts the tracker,
 * device-id, record-cache, file-cache and download parts in a fixed order during init. Other
 * classes read the context through getContext, and SdkConfigManager needs it before settings can
 * be read. init is synchronized, and the two fields are volatile, so readers on any thread see the
 * stored values.
 */
package com.vivo.mobilead.manager;

import android.app.Application;
import android.content.Context;

import com.vivo.mobilead.cache.AdRecordCache;
import com.vivo.mobilead.cache2.CacheManager;
import com.vivo.mobilead.deviceid.DeviceIdentifier;
import com.vivo.mobilead.download.DownloadUtils;
import com.vivo.mobilead.lifecycle.ActivityTracker;

/**
 * Entry of the ad client: the app's start calls init with its Application and its media id. It keeps both
 * and starts the client's parts (activity tracking, device ids, the record and file caches, the download
 * engine).
 */
public final class SdkManager {
    /** Version of the ad client sent with requests. */
    public static final int SSP_VERSION = 6244;
    private static final SdkManager INSTANCE = new SdkManager();
    /**
     * volatile so that getters on other threads see init's values without locking; both are null
     * before init.
     */
    private volatile Context context;
    private volatile String appId;

    private SdkManager() {
    }

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Application application, String mediaId) {
        // A null application returns early, and so does a second init with the same application
        // context, so the parts start once per context. A different context re-runs every step.
        if (application == null || application.getApplicationContext() == context) {
            return;
        }
        // The context is stored before the parts start, so anything those steps reach through
        // getContext already sees it. The media id is stored as given, including null.
        this.context = application.getApplicationContext();
        this.appId = mediaId;
        ActivityTracker.getInstance().register(application);
        DeviceIdentifier.getInstance().setContext(context);
        DeviceIdentifier.getInstance().init(context);
        AdRecordCache.getInstance().init(context);
        CacheManager.getInstance().initCaches(context);
        DownloadUtils.initDownload(context);
    }

    public Context getContext() {
        return context;
    }

    /** The media id the app was started with. */
    public String getAppId() {
        return appId;
    }

    public int getSspVersion() {
        return SSP_VERSION;
    }
}
