/*
 * Forwards each lookup to the Settings singleton through one shared instance. Nothing is cached,
 * so every call reads the current value.
 */
package app.ui.dialog2;

import app.config.Settings;

/** Gives the pay dialog its texts: the value of a key in the app's settings file. */
public final class PaySdkController {
    private static final PaySdkController INSTANCE = new PaySdkController();

    public static PaySdkController getInstance() {
        return INSTANCE;
    }

    /** The settings value under key, or null when it is unset. */
    public String lookup(String key) {
        return Settings.getInstance().getString(key);
    }
}
