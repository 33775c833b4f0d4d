/*
 * A final holder of static native entry points. They take an integer id, a string-to-string
 * HashMap, key and value strings, or an int, in various combinations, and some return a boolean or
 * a HashMap. No Java logic is defined here, so all behaviour lies in the native implementations.
 */
package com.telvirix;

import android.support.util.ktEE;

import java.util.HashMap;

public final class NativeBridgeKt {

    static {
        // Calling any static method triggers class initialization, so this call runs before the
        // first native method does.
        ktEE.classes3Init0(73);
    }

    public static native boolean BtfwqLVtv(int id);

    public static native void FyATWV(int id, HashMap<String, String> map);

    public static native void HVsHGAlCsEjRU(int id, int value);

    public static native void KgYdAEipLlzxtnUcxBr(HashMap<String, String> map);

    public static native void OLRWVtfjfKyXStEbK(int id);

    public static native void ReAItWgH(int id);

    public static native void SklDhcPVpDKGty(int id, String key, String value);

    public static native void XgDRIwreKzf(int id, int value);

    public static native void XqUwqj();

    public static native boolean ZjpWJfMIfL(HashMap<String, String> map);

    public static native HashMap<String, String> ZtJAg(int id);

    public static native void bqIuiqjGhtTsYRvnSWkW(int id);

    public static native void cMps(int id, HashMap<String, String> map);

    public static native void fvyMuQfwNR(int id, String key, String value);

    public static native void fxXeIzUlIb(int id, HashMap<String, String> map);

    public static native boolean ibTBzgAdvU(int id);

    public static native void lKxoMg(int id, int value);

    public static native void lwduFPlOZqfjkM(HashMap<String, String> map);

    public static native void oRUrNvPwB(int id, HashMap<String, String> map);

    /**
     * The only entry point that takes a String array and an int of flags together with a key and
     * value.
     */
    public static native void pIOJTVPutCXCLKtXS(int id, String[] values, String key, String value, int flags);

    public static native HashMap<String, String> rriNJXDHEAHcmfH(int id);

    public static native void spZVkpNgiyg(HashMap<String, String> map);

    public static native void tOmVzOzugD(HashMap<String, String> map);

    public static native boolean ulKwNQFElcfOQRozNhij(int id);

    public static native void wBPYSkEGSVQUqOYCyr(int id, HashMap<String, String> map);

    public static native void xmdHpO(HashMap<String, String> map);

}
