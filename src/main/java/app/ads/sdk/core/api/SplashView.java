/*
 * Contract for a splash ad: set its listeners, image data and timeout, then load it and show it
 * alone, in a container, as a banner, after loading, or while loading.
 */
package app.ads.sdk.core.api;

import android.view.ViewGroup;

import app.ads.sdk.base.listener.SplashListener;
import app.ads.sdk.core.callback.SplashClickListener;
import app.ads.sdk.core.event.SplashEventListener;

/**
 * A splash ad as the game uses it: set it up, load it, show it.
 */
public interface SplashView {

    boolean isValid();

    void setCallback(SplashListener listener);

    void setClickListener(SplashClickListener listener);

    void setImageData(byte[] data);

    void setListener(SplashEventListener listener);

    void setTimeout(int millis);

    void load();

    void show();

    void showWithContainer(ViewGroup container);

    void showBanner(ViewGroup container);

    void showAfterLoad(ViewGroup container);

    void showWithLoad(ViewGroup container);
}
