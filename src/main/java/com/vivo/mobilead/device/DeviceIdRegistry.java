/*
 * Static helper that fetches the OAID off the caller's thread and reports it through an
 * IdCallback. Each requestId call queues one task on TaskExecutor that reads the id through
 * DeviceInfoUtil and calls onSuccess or onFail there. Nothing is cached, so every request reads
 * again.
 */
package com.vivo.mobilead.device;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.mobilead.provider.DeviceInfoUtil;
import com.vivo.mobilead.util.thread.TaskExecutor;

/** Asks the system id provider for the OAID on a worker and answers the callback. */
public final class DeviceIdRegistry {
    private DeviceIdRegistry() {
    }

    /**
     * Returns at once, and the callback runs on a TaskExecutor thread rather than the caller's. An
     * empty id becomes an IllegalStateException so that it reaches onFail like any other failure.
     * An exception thrown by onSuccess itself also lands in onFail. A null callback makes the read
     * happen with no one told.
     */
    public static void requestId(final Context context, final IdCallback callback) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String id = DeviceInfoUtil.getOaid(context);
                    if (TextUtils.isEmpty(id)) {
                        throw new IllegalStateException("no id");
                    }
                    if (callback != null) {
                        callback.onSuccess(id);
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onFail(e);
                    }
                }
            }
        });
    }
}
