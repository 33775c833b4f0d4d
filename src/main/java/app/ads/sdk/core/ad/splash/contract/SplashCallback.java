/*
 * Read-side contract for a splash ad of data type T: its delay, its extras map, and a count it
 * reports.
 */
package app.ads.sdk.core.ad.splash.contract;

import java.util.Map;

/**
 * What the ad side reads from a splash ad of data type T: its delay, extras, and the count it reports.
 */
public interface SplashCallback<T> {

    int getDelay();

    Map<String, Object> getExtras();

    void reportCount(int count);
}
