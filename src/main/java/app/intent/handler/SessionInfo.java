/*
 * Holds a name and a long timestamp, each with native accessors; the implicit constructor leaves
 * them null and zero.
 */
package app.intent.handler;

import android.support.util.ktEE;

public class SessionInfo {
    public String name;
    public long timestamp;

    static {
        ktEE.classes3Init0(1002);
    }

    public native String O0O0Oo0();

    public native void O0OOoO(String name);

    public native void OOO0OOO0(long timestamp);

    public native long OOoooO0();
}
