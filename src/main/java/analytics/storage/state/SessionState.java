/*
 * Holds a single long timestamp, starting at 0, next to a static instance field and a native
 * getInstance.
 */
package analytics.storage.state;

import android.support.util.ktEE;

public class SessionState {
    public static SessionState instance;

    public long timestamp = 0L;

    static {
        ktEE.classes3Init0(981);
    }

    public static native SessionState getInstance();
}
