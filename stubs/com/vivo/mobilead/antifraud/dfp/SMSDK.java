// Stand-in for the device-fingerprint SDK (SMSDK), outside code that no registry serves.
// xx6 decodes a stored id; the stand-in decodes nothing and hands the stored value back unchanged.
package com.vivo.mobilead.antifraud.dfp;

public final class SMSDK {
    private SMSDK() {
    }

    public static String xx6(String stored, String name) {
        return stored;
    }
}
