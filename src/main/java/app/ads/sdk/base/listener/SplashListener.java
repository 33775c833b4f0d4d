package app.ads.sdk.base.listener;

/**
 * The game's listener of a splash ad (SplashView.setCallback); the presenter only keeps it.
 */
public interface SplashListener {
}
