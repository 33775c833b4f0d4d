/*
 * Callback for listeners that must react when one of the app's activities is destroyed.
 */
package com.vivo.mobilead.util;

/** Told when an activity of the app is destroyed. */
public interface AppCallback {
    void onActivityDestroyed();
}
