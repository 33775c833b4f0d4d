/*
 * Static helper with no instances: each call builds a new ManufacturerIdentifierReader for the
 * context and returns its getIdentifier result as is, so nothing is cached here.
 */
package com.vivo.mobilead.identity.vendor;

import android.content.Context;

import com.vivo.mobilead.antifraud.collector.provider.ManufacturerIdentifierReader;

/** Reads the maker's OAID through the reader chosen for this device's manufacturer. */
public final class VendorIdReader {
    private VendorIdReader() {
    }

    public static String readOaid(Context context) {
        return new ManufacturerIdentifierReader(context).getIdentifier();
    }
}
