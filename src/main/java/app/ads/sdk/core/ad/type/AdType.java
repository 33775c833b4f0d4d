/*
 * Enumerates the ad types; SPLASH is the only constant.
 */
package app.ads.sdk.core.ad.type;

/**
 * The ad types of the ad side.
 */
public enum AdType {
    SPLASH
}
