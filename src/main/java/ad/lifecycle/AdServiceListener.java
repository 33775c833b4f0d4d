package ad.lifecycle;

import android.support.util.ktEE;

import app.sdk.AdSource;
import app.sdk.AppSdk.TaskPairCallback;
import app.sdk.OpenInfo;

/**
 * Task pairing callback of the ad service; the handling is native.
 */
public class AdServiceListener implements TaskPairCallback {

    public final AdService service;

    static {
        ktEE.classes3Init0(387);
    }

    public AdServiceListener(AdService service) {
        this.service = service;
    }

    @Override
    public native void onTaskPair(AdSource source, OpenInfo info);
}
