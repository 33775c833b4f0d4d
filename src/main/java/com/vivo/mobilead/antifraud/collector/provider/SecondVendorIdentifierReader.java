/*
 * Each read calls DeviceInfoUtil.getOaid with the stored context. The third, sixth, seventh and
 * eighth readers extend this class without changes.
 */
package com.vivo.mobilead.antifraud.collector.provider;

import android.content.Context;

import com.vivo.mobilead.provider.DeviceInfoUtil;

/** Reads this maker's device identifier through the system id provider (its primary id). */
public class SecondVendorIdentifierReader extends IdentifierReader {
    /**
     * Passed to getOaid on every read.
     */
    private final Context context;

    public SecondVendorIdentifierReader(Context context) {
        this.context = context;
    }

    @Override
    public String getIdentifier() {
        return DeviceInfoUtil.getOaid(context);
    }
}
