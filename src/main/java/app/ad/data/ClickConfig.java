/*
 * Immutable holder of one ad's click settings, filled once by the constructor and read through
 * plain getters.
 */
package app.ad.data;

/**
 * The click settings of an ad: its key, touch mode (0 click only, 1 click and reset, 2 click within the angle
 * ranges), angle ranges, whether a click resets it once (one shot) and whether the touch mode is turned off.
 */
public class ClickConfig {

    private final String key;
    private final int touchMode;
    private final AngleConfig angleConfig;
    private final boolean oneShot;
    private final boolean touchModeDisabled;

    /**
     * Stores the arguments as given: angleConfig may be null, and nothing checks that touchMode is
     * 0, 1 or 2, so any check belongs to whoever builds or reads it.
     */
    public ClickConfig(String key, int touchMode, AngleConfig angleConfig, boolean oneShot,
                        boolean touchModeDisabled) {
        this.key = key;
        this.touchMode = touchMode;
        this.angleConfig = angleConfig;
        this.oneShot = oneShot;
        this.touchModeDisabled = touchModeDisabled;
    }

    public String getKey() {
        return key;
    }

    public int getTouchMode() {
        return touchMode;
    }

    public AngleConfig getAngleConfig() {
        return angleConfig;
    }

    public boolean isOneShot() {
        return oneShot;
    }

    public boolean isTouchModeDisabled() {
        return touchModeDisabled;
    }
}
