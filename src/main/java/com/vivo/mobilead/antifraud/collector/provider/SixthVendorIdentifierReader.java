/*
 * Inherits its read unchanged: DeviceInfoUtil.getOaid with the given context, behind
 * IdentifierReader's timeout.
 */
package com.vivo.mobilead.antifraud.collector.provider;

import android.content.Context;

/** Reads this maker's device identifier the same way: the system id provider's primary id. */
public final class SixthVendorIdentifierReader extends SecondVendorIdentifierReader {
    public SixthVendorIdentifierReader(Context context) {
        super(context);
    }
}
