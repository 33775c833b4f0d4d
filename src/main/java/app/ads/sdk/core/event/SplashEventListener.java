/*
 * Single-method listener that receives each SplashError of a splash ad.
 */
package app.ads.sdk.core.event;

/**
 * Told of the errors of a splash ad, on the main thread.
 */
public interface SplashEventListener {
    void onEvent(SplashError error);
}
