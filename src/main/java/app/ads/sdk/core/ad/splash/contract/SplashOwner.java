/*
 * Contract for whatever requests a splash ad and reports an integer status.
 */
package app.ads.sdk.core.ad.splash.contract;

/**
 * The owner of a splash request: it requests the ad and reports its status.
 */
public interface SplashOwner {

    void requestAd();

    void reportStatus(int statusCode);
}
