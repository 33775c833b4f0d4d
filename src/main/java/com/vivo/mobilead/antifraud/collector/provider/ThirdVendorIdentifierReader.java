/*
 * Same read as SecondVendorIdentifierReader: DeviceInfoUtil.getOaid with the given context, run
 * under IdentifierReader's timeout.
 */
package com.vivo.mobilead.antifraud.collector.provider;

import android.content.Context;

/** Reads this maker's device identifier the same way: the system id provider's primary id. */
public final class ThirdVendorIdentifierReader extends SecondVendorIdentifierReader {
    public ThirdVendorIdentifierReader(Context context) {
        super(context);
    }
}
