/*
 * Carries one splash request between the presenter's parts. The game sets the listeners, key,
 * image, deadline and container. AdRequester fills fromCache, loadTimeMs and loadedAd, and
 * SplashTimer stores delayedTask.
 */
package app.splash;

import android.view.ViewGroup;

import java.util.concurrent.atomic.AtomicReference;

import app.ads.sdk.base.listener.SplashListener;
import app.ads.sdk.core.ad.model.LoadedAd;
import app.ads.sdk.core.ad.report.EventBuilder;
import app.ads.sdk.core.callback.SplashClickListener;
import app.ads.sdk.core.event.SplashEventListener;

/**
 * One splash ad request, shared by the presenter and its parts: the game's settings (listeners, cache key,
 * image, timeout deadline, container), how it was loaded, and the loaded ad.
 */
public class SplashRequest {

    public SplashListener listener;
    public SplashClickListener clickListener;
    public SplashEventListener eventListener;
    public String cacheKey;
    public byte[] imageData;
    /** Deadline of the request, a System.currentTimeMillis time; 0 for none. */
    public long timeoutMs;
    public ViewGroup container;

    /** Loaded for a show with the container given at load (true) or later (false). */
    public boolean isBanner;
    /**
     * True when the ad came from SplashLoader's cache, not from the server.
     */
    public boolean fromCache;
    /**
     * Uptime milliseconds the load took, recorded even when it failed.
     */
    public int loadTimeMs;
    /**
     * Starts null and reset sets it back to null.
     */
    public final AtomicReference<Boolean> pendingFlag = new AtomicReference<>();
    public LoadedAd loadedAd;
    /** The task that closes the shown ad when its time is up. */
    public Runnable delayedTask;
    public boolean cancelled;

    public LoadedAd getLoadedAd() {
        return loadedAd;
    }

    /**
     * Builds from loadedAd as it stands, so before a load it passes null.
     */
    public EventBuilder buildEvent() {
        return EventBuilder.create(loadedAd);
    }

    public void cancel() {
        // Only sets the flag; reset clears it again.
        cancelled = true;
    }

    /** Forgets the loaded ad and the show, keeping the game's settings. */
    public void reset() {
        loadedAd = null;
        // The container is cleared too, so a later show needs it set again.
        container = null;
        delayedTask = null;
        fromCache = false;
        loadTimeMs = 0;
        pendingFlag.set(null);
        cancelled = false;
    }
}
