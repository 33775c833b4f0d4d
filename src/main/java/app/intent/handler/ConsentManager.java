/*
 * Holds a listener for boolean consent responses next to a public static instance. The static
 * accessor, the boolean setter and listener registration are all native methods.
 */
package app.intent.handler;

import android.support.util.ktEE;

import app.crypto.text.StringDecoder;

public class ConsentManager {
    /**
     * Public and mutable, and the constructor never assigns it.
     */
    public static ConsentManager instance;
    public ResponseListener listener;

    static {
        ktEE.classes3Init0(912);
    }

    public ConsentManager() {
        // The decoded value is not used here.
        StringDecoder.decode(new byte[]{86, 67, 70, 84, 74, 85, 65, 53, 100, 66, 86,
                55, 71, 110, 48, 89, 97, 103, 61, 61, 10}, 7);
        // Starts with no listener, so a response needs one registered first.
        listener = null;
    }

    public static native ConsentManager O0O0Oo0();

    public native void O0OOoO(boolean consent);

    public native void OOoooO0(ResponseListener listener);

    public interface ResponseListener {
        void onResponse(boolean consent);
    }
}
