package com.vivo.mobilead.manager;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.net.AdListCallback;
import com.vivo.mobilead.net.AdLoadTask;
import com.vivo.mobilead.util.CommonUtils;
import com.vivo.mobilead.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs ad loads (AdLoadTask) on a worker. A load asked for while there is no network waits and is run by
 * retryPending() when NetworkChangeReceiver sees the network come back.
 */
public final class AdLoadManager {
    private static final String TAG = "AdLoadManager";
    private static final AdLoadManager INSTANCE = new AdLoadManager();
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final List<AdLoadTask> pending = new ArrayList<>();
    private volatile Throwable lastError;

    private AdLoadManager() {
    }

    public static AdLoadManager getInstance() {
        return INSTANCE;
    }

    /** Appends key=value (encoded) to a URL's query. */
    public static String appendParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
    }

    /** Loads ads for a position; the result goes to the callback on the worker thread. */
    public Future<List<AdModel>> load(String positionId, int adType, int adCount, AdListCallback callback) {
        AdLoadTask task = new AdLoadTask(positionId, "", adType, 0, 0, 0, 0, "", null, null, callback, 1, adCount,
                SdkManager.getInstance().getAppId(), "", 0, SdkManager.getInstance().getSspVersion());
        Context context = SdkManager.getInstance().getContext();
        if (context != null && CommonUtils.getNetworkType(context) == 0) {
            synchronized (pending) {
                pending.add(task);
            }
            return null;
        }
        return executor.submit(task);
    }

    /** Runs the loads that waited for the network. */
    public void retryPending() {
        List<AdLoadTask> tasks;
        synchronized (pending) {
            tasks = new ArrayList<>(pending);
            pending.clear();
        }
        for (AdLoadTask task : tasks) {
            executor.submit(task);
        }
    }

    public int getPendingCount() {
        synchronized (pending) {
            return pending.size();
        }
    }

    /** Re-reads the settings that depend on the network: the device ids. */
    public void refreshConfig() {
        try {
            Context context = SdkManager.getInstance().getContext();
            if (context != null) {
                com.vivo.mobilead.deviceid.DeviceIdentifier.getInstance().init(context);
            }
        } catch (Throwable t) {
            LogUtil.error(TAG, "refresh failed: " + t);
        }
    }

    /** Records a failure of request preparation (encryption) with the request's ids. */
    public void reportError(Throwable t, boolean encrypt, String first, String second, String third) {
        lastError = t;
        LogUtil.error(TAG, "request error (encrypt=" + encrypt + ", " + first + ", " + second + ", " + third + "): " + t);
    }

    public Throwable getLastError() {
        return lastError;
    }
}
