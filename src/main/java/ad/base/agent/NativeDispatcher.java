package ad.base.agent;

import android.support.util.ktEE;

import ad.base.sdk.nativead.NativeAd;
import ad.base.sdk.nativead.proxy.NativeProxy;

public class NativeDispatcher {

    public static NativeDispatcher instance;
    public static String TAG = "NativeDispachProxy";
    public NativeProxy proxy = null;

    static {
        ktEE.classes3Init0(877);
    }

    public NativeDispatcher() {
        try {
            proxy = new NativeProxy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public native static NativeDispatcher o0oo0o0();

    public native boolean OOoooO0(AdSlot slot);

    public native boolean OOoO0o0(NativeAd nativeAd, AdContainer host);

    public native boolean OOO0o(AdSlot slot, AdContainer host);

    public native Object OOOOo0o(int key);

    public native void OOO0OOO0(int key);

    public native void oO0o0O(int key);

    public native void O0OOoO(String event);

    public native void oO0O0OO(int key, Object value);

    public native void o0O0ooO0(int value);

    public static NativeProxy getProxy(NativeDispatcher dispatcher) {
        return dispatcher.proxy;
    }
}
