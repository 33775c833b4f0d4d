package ad.base.agent;

import android.support.util.ktEE;

import app.bridge.registry.ProviderRegistry;

import java.util.ArrayList;
import java.util.Map;

@SuppressWarnings("unused")
public class TrackingSession extends ProviderRegistry {

    public static final TrackingSession instance;
    public final int[] buffer = new int[16];
    public ArrayList<Long> timestamps = new ArrayList<Long>();
    public long startTime;
    public int errorCount;
    public int sentCount;
    public int retryCount;
    public int batchSize;
    public int flags;

    static {
        ktEE.classes3Init0(794);
        instance = new TrackingSession();
    }

    public native static TrackingSession OOO0o();

    public native void O0O0Oo0(String event, Map<String, String> params);

    public native void OOoooO0(String id);

    public native void OOO0OOO0(Map<String, String> params);

    public native void OOOOo0o(String error);

    public native void o0oo0o0(String id);

    public native void a();

    public final native void O0OOoO();

    public native void o0O0ooO0(String event);

    public final native void b();

    public final native boolean a(String payload);
}
