/*
 * Callback for a real-name query: whether the user is real-named, with an age, or a failure.
 */
package com.vivo.unionsdk.open;

/**
 * Answer of a real-name query.
 */
public interface VivoRealNameInfoCallback {
    void onGetRealNameInfoSucc(boolean isRealName, int age);

    void onGetRealNameInfoFailed();
}
