package ad.base.agent;

import android.content.Context;
import android.support.util.ktEE;

import app.config.AppConfig;
import app.bridge.registry.ProviderRegistry;
import app.crypto.text.XorDecoder;

import java.util.HashMap;

public class AdSettings extends ProviderRegistry {
    public HashMap<String, String> extras;
    public AppConfig helper;
    public boolean initialized;

    static {
        ktEE.classes3Init0(946);
    }

    public AdSettings() {
        // the decoded value is discarded
        XorDecoder.decode(new byte[]{}, 187);
        extras = new HashMap<String, String>();
        helper = null;
        initialized = false;
    }

    public native static AdSettings O0OOoO();

    public native void OOO0OOO0(Context context);

    public native boolean o0oo0o0();

    public native void OOO0o(Context context);

    public native AppConfig OOoooO0(Context context);

    public final native String O0O0Oo0();
}
