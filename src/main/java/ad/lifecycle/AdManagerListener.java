package ad.lifecycle;

import android.support.util.ktEE;

import app.sdk.AdSource;
import app.sdk.AppSdk.TaskPairCallback;
import app.sdk.OpenInfo;

/**
 * Task pairing callback of the ad manager; the handling is native.
 */
public class AdManagerListener implements TaskPairCallback {

    static {
        ktEE.classes3Init0(738);
    }

    @Override
    public native void onTaskPair(AdSource source, OpenInfo info);
}
