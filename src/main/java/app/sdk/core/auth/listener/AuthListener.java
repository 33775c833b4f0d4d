/*
 * Declares two no-argument callbacks, O0O0Oo0 and OOoooO0.
 */
package app.sdk.core.auth.listener;

/** Told the two outcomes of a sign-in step. */
public interface AuthListener {
    void O0O0Oo0();

    void OOoooO0();
}
