/*
 * Runs on a worker thread. It checks ContextHolder's cached id, runs the manager's polling only
 * when forced or when the cache is null or empty, and then hands manager.getDeviceId to the
 * callback if there is one.
 */
package com.vivo.mobilead.antifraud.deviceid;

import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.report.ContextHolder;

/**
 * Worker of DeviceIdManager.requestDeviceId: asks the server for an id when forced or none is known yet,
 * then gives the callback the best id there is now.
 */
public final class DeviceIdRunnable implements Runnable {
    private final DeviceIdManager manager;
    private final boolean force;
    private final VivoAntiFraud.IDeviceIdCallback callback;

    public DeviceIdRunnable(DeviceIdManager manager, boolean force, VivoAntiFraud.IDeviceIdCallback callback) {
        this.manager = manager;
        this.force = force;
        this.callback = callback;
    }

    @Override
    public void run() {
        // With a cached id and no force, the network is skipped and the callback gets the current
        // id at once.
        if (force || TextUtils.isEmpty(ContextHolder.deviceIdCache)) {
            manager.startPolling();
        }
        // The callback runs on this worker thread, after polling has returned.
        if (callback != null) {
            callback.onDeviceId(manager.getDeviceId());
        }
    }
}
