package app.ads.sdk.core.ad.model;

/**
 * The data type of a splash ad (the type argument of SplashCallback).
 */
public class SplashAdData {
}
