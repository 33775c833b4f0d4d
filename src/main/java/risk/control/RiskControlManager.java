package risk.control;

import android.support.util.ktEE;

/**
 * Risk control singleton; its logic is native.
 */
public class RiskControlManager {

    public static String managerName = "RiskControlManager";
    public static RiskControlManager instance;

    static {
        ktEE.classes3Init0(160);
    }

    public static native RiskControlManager getInstance();

    public native boolean isEnabled();
}
