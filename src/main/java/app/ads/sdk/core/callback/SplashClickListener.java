package app.ads.sdk.core.callback;

/**
 * The game's listener of clicks on a splash ad (SplashView.setClickListener); the presenter only keeps it.
 */
public interface SplashClickListener {
}
