package ad.base.agent;

import android.support.util.ktEE;

public class ClickOptimizer {

    /**
     * Not final, so any code can reassign this tag at runtime.
     */
    public static String CLICK_FOUND_TAG = "OptClickFound";

    static {
        // Runs once when the class is initialized, before recordClick is reachable.
        ktEE.classes3Init0(211);
    }

    public static native void recordClick(String url);
}
