/*
 * Logs one info line under the SystemInfo tag with the device model, the Android SDK level and the
 * activity's display size and density, for example sdk=33 screen=1080x2400 density=2.75.
 */
package app.nativebridge;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * Collects the device facts the app logs when a screen of its own comes up.
 */
public final class NativeSystemInfo {

    private static final String TAG = "SystemInfo";

    private NativeSystemInfo() {
    }

    public static void collect(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        NativeLogger.print(TAG, "model=" + Build.MODEL + " sdk=" + Build.VERSION.SDK_INT
                + " screen=" + dm.widthPixels + "x" + dm.heightPixels + " density=" + dm.density);
    }
}
