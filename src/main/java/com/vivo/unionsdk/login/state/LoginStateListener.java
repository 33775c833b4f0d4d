/*
 * Receives the new state as a single int, one call per change.
 */
package com.vivo.unionsdk.login.state;

/**
 * Receives the changes of LoginStateNotifier's state (1 idle ... 7, see ActivityTracker).
 */
public interface LoginStateListener {
    void onStateChanged(int state);
}
