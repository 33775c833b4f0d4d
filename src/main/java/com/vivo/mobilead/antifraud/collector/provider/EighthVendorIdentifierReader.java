package com.vivo.mobilead.antifraud.collector.provider;

import android.content.Context;

import com.vivo.mobilead.provider.DeviceInfoUtil;

/** Reads this maker's device identifier through the system id provider (its primary id). */
public final class EighthVendorIdentifierReader extends IdentifierReader {
    private final Context context;

    public EighthVendorIdentifierReader(Context context) {
        this.context = context;
    }

    @Override
    public String getIdentifier() {
        try {
            return DeviceInfoUtil.getOaid(context);
        } catch (Throwable t) {
            return "";
        }
    }
}
