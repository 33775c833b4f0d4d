/*
 * Wraps an androidx LifecycleRegistry bound to the LifecycleOwner passed in, and declares native
 * methods that take activity-related data: Activity instances, a saved-state Bundle, Intents, a
 * request code with a result code, and a window-focus flag. Only the registry is built in Java.
 * The static initializer makes its native call before the constructor or any method here can run.
 */
package app.intent.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.util.ktEE;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class ActivityLifecycleBridge {
    /**
     * Public and non-final, so any holder of this object can read or replace the registry after
     * construction.
     */
    public LifecycleRegistry registry;

    static {
        ktEE.classes3Init0(499);
    }

    public ActivityLifecycleBridge(LifecycleOwner lifecycleOwner) {
        registry = new LifecycleRegistry(lifecycleOwner);
    }

    public native Lifecycle O0O0Oo0();

    public native void O0OOoO();

    public native void OOO0OOO0(Bundle bundle, Activity activity);

    public native void OOO0o();

    public native void OOOOo0o(Activity activity);

    public final native void OOo0oO0(Intent intent);

    public native void OOoO0o0();

    public native void OOoooO0(Activity activity, int requestCode, int resultCode, Intent intent);

    public native void o0O0ooO0(Activity activity);

    public native void o0oo0o0(Activity activity, Intent intent);

    public native void oO0O0OO();

    public native void oO0o0O(boolean hasFocus);
}
