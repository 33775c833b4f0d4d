/*
 * Defines floating-icon entry points that take an activity, along with a show delay and four keys
 * that the shared string decoders produce when the class loads.
 */
package app.floatwindow;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.app.Activity;

public class FloatIconHelper {

    /**
     * The delay is 2500 milliseconds, or 2.5 seconds, and is held as a boxed Long.
     */
    private static final Long SHOW_DELAY = 2500L;

    private static final String KEY_EMAIL = XorDecoder.decode(new byte[]{}, 138);

    private static final String KEY_QQ = XorDecoder.decode(new byte[]{}, 155);

    private static final String KEY_SHOW_PRIVACY = StringDecoder.decryptString(new byte[]{}, 173);

    private static final String KEY_SHOW_MORE = StringDecoder.decryptString(new byte[]{}, 145);

    public static void showFloatViews(Activity activity, boolean showImmediately) {
    }


    private static void showMoreGameFloatIcon(Activity activity) {
    }

    private static void showPrivacyIcon(Activity activity) {
    }

    private static void showFeedbackFloatIcon(Activity activity) {
    }
}
