/*
 * Pairs an int type with an argument array, keeping the varargs array reference itself without
 * copying. Two native methods return them.
 */
package app.intent.handler;

import android.support.util.ktEE;

public class NativeCall {
    public int type;
    public Object[] args;

    static {
        ktEE.classes3Init0(567);
    }

    public NativeCall(int type, Object... args) {
        this.type = type;
        this.args = args;
    }

    public native int O0O0Oo0();

    public native Object[] OOoooO0();
}
