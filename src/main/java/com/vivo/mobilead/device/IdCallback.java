/*
 * Callback pair that DeviceIdRegistry calls on a worker thread, with either the OAID or the
 * failure.
 */
package com.vivo.mobilead.device;

/** Answer of an id request. */
public interface IdCallback {
    void onSuccess(String id);

    void onFail(Exception e);
}
