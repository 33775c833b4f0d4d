package ad.base.agent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.util.ktEE;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import ad.base.core.nativead.Decryptor;
import app.bridge.registry.ProviderRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Java-side state for ads: banner views per name, slots by integer id and string attributes.
 * Behavior sits in native methods, so the Java code here only fixes field defaults.
 */
public final class AdManager extends ProviderRegistry {
    public Application application;
    /**
     * The outer map is concurrent, but each inner HashMap is not. Changing one inner map from
     * several threads needs outside locking.
     */
    public ConcurrentHashMap<String, HashMap<String, FrameLayout>> bannerViews;
    /**
     * Plain ArrayList, unlike the concurrent maps beside it. Access from more than one thread
     * needs external synchronization.
     */
    public List<BaseAdAgent> pendingAds;
    public ConcurrentHashMap<Integer, AdSlot> adsById;
    public ConcurrentHashMap<String, String> attributes;
    public int currentIndex, displayMode, errorCode;
    public boolean enabled;
    /**
     * Final reference to a mutable list. It is empty after class init and can still be filled
     * later.
     */
    public static final List<String> KNOWN_TYPES;

    static {
        // Runs once at class initialization, before any static or native method of this class is
        // reached. Each class passes its own number.
        ktEE.classes3Init0(356);
        KNOWN_TYPES = new ArrayList<>();
    }

    /**
     * The manager argument is not stored. The native onClick receives only the clicked View.
     */
    public static class ClickListener implements View.OnClickListener {
        static {
            ktEE.classes3Init0(174);
        }
        public ClickListener(AdManager manager) {}
        @Override
        public native void onClick(View v);
    }

    public static class TouchListener implements View.OnTouchListener {
        static {
            ktEE.classes3Init0(269);
        }
        public TouchListener(AdManager manager) {}
        @Override
        public native boolean onTouch(View v, MotionEvent event);
    }

    /**
     * Manager, slot and agent sit in final fields. They are fixed when the task is built and
     * visible to whichever thread later runs it.
     */
    public static class ShowTask implements Runnable {
        public final AdManager manager;
        public final AdSlot ad;
        public final BaseAdAgent agent;
        static {
            ktEE.classes3Init0(407);
        }
        public ShowTask(AdManager manager, AdSlot ad, BaseAdAgent agent) {
            this.manager = manager; this.ad = ad; this.agent = agent;
        }
        @Override
        public native void run();
    }

    public static class ViewTask implements Runnable {
        public final AdManager manager;
        public final AdContainer container;
        public final BaseAdAgent agent;
        public final AdSlot ad;
        static {
            ktEE.classes3Init0(107);
        }
        public ViewTask(AdManager manager, AdContainer container, BaseAdAgent agent, AdSlot ad) {
            this.manager = manager; this.container = container; this.agent = agent; this.ad = ad;
        }
        @Override
        public native void run();
    }

    public static class RefreshTask implements Runnable {
        public final AdManager manager;
        static {
            ktEE.classes3Init0(373);
        }
        public RefreshTask(AdManager manager) { this.manager = manager; }
        @Override
        public native void run();
    }

    /**
     * Only the agent and values are kept. The manager parameter is accepted but not stored.
     */
    public static class LoadTask implements Runnable {
        public final BaseAdAgent agent;
        public final KeyValueStore values;
        static {
            ktEE.classes3Init0(664);
        }
        public LoadTask(AdManager manager, BaseAdAgent agent, KeyValueStore values) {
            this.agent = agent; this.values = values;
        }
        @Override
        public native void run();
    }

    public static class HideTask implements Runnable {
        public final AdManager manager;
        static {
            ktEE.classes3Init0(377);
        }
        public HideTask(AdManager manager) { this.manager = manager; }
        @Override
        public native void run();
    }

    public static class ReloadTask implements Runnable {
        public final AdManager manager;
        static {
            ktEE.classes3Init0(263);
        }
        public ReloadTask(AdManager manager) { this.manager = manager; }
        @Override
        public native void run();
    }

    public static class OpenTask implements Runnable {
        public final AdManager manager;
        public final AdSlot ad;
        static {
            ktEE.classes3Init0(8);
        }
        public OpenTask(AdManager manager, AdSlot ad) {
            this.manager = manager; this.ad = ad;
        }
        @Override
        public native void run();

        /**
         * Holds a back-reference to its OpenTask, so that task stays reachable for as long as this
         * callback is held.
         */
        public static class OpenCallback implements AdSlot.Listener {
            public final OpenTask task;
            static {
                ktEE.classes3Init0(87);
            }
            public OpenCallback(OpenTask task) { this.task = task; }
            @Override
            public native void onResult(Decryptor result);
            @Override
            public native void onEvent(String event, String data);
        }
    }

    public static class DismissTask implements Runnable {
        public final AdManager manager;
        public final AdSlot ad;
        static {
            ktEE.classes3Init0(241);
        }
        public DismissTask(AdManager manager, AdSlot ad) {
            this.manager = manager; this.ad = ad;
        }
        @Override
        public native void run();
    }

    public static class RetryTask implements Runnable {
        public final AdManager manager;
        static {
            ktEE.classes3Init0(859);
        }
        public RetryTask(AdManager manager) { this.manager = manager; }
        @Override
        public native void run();
    }

    /**
     * Pairs one slot with the manager so that the AdViewHost calls for that slot go through this
     * host.
     */
    public static class ViewHost implements AdViewHost {
        public final AdManager manager;
        public final AdSlot ad;
        static {
            ktEE.classes3Init0(362);
        }
        public ViewHost(AdManager manager, AdSlot ad) {
            this.manager = manager; this.ad = ad;
        }

        @Override
        public native ViewGroup getParent();

        @Override
        public native void addADView(View view, String gravity);

        @Override
        public native Activity getActivity();
    }

    public static class PauseTask implements Runnable {
        public final AdManager manager;
        public final AdSlot ad;
        static {
            ktEE.classes3Init0(147);
        }
        public PauseTask(AdManager manager, AdSlot ad) {
            this.manager = manager; this.ad = ad;
        }
        @Override
        public native void run();
    }

    public static class ResumeTask implements Runnable {
        public final AdManager manager;
        public final AdSlot ad;
        static {
            ktEE.classes3Init0(569);
        }
        public ResumeTask(AdManager manager, AdSlot ad) {
            this.manager = manager; this.ad = ad;
        }
        @Override
        public native void run();
    }

    /**
     * The flag is fixed at construction. Showing and then hiding takes two separate tasks.
     */
    public static class VisibilityTask implements Runnable {
        public final AdManager manager;
        public final boolean visible;
        static {
            ktEE.classes3Init0(303);
        }
        public VisibilityTask(AdManager manager, boolean visible) {
            this.manager = manager; this.visible = visible;
        }
        @Override
        public native void run();
    }

    /**
     * Plain int with no volatile or lock. A read on one thread may miss a write made on another.
     */
    public int clickCount;

    /**
     * Starts with no application, empty containers, currentIndex -1, enabled and no clicks
     * counted.
     */
    public AdManager() {
        bannerViews = new ConcurrentHashMap<>();
        application = null;
        pendingAds = new ArrayList<>();
        adsById = new ConcurrentHashMap<>();
        attributes = new ConcurrentHashMap<>();
        currentIndex = -1;
        enabled = true;
        displayMode = 1;
        clickCount = 0;
        errorCode = -3;
    }

    /**
     * Static read of the field. It returns 0 until clickCount is changed and throws
     * NullPointerException for a null manager.
     */
    public static int getClickCount(AdManager manager) {
        return manager.clickCount;
    }

    public static native AdManager getInstance();

    public final native void init();

    public native void applicationAttachBaseContext(Application app, Context context);

    public native void applicationOnCreate(Application app);

    public native Application getApplication();

    public native void activityOnCreate(Activity activity);

    public native void activityOnResume(Activity activity);

    public native void activityOnPause(Activity activity);

    public native void activityOnDestroy(Activity activity);

    public native void scheduleLoad(String name, boolean force, int delaySeconds);

    public native void setRefreshEnabled(boolean enabled);

    public native void refreshAll();

    public native void pauseAll();

    public native void destroyAll();

    public native void clearPending();

    public native int getAdCount();

    public native void setBannerVisible(FrameLayout banner, boolean visible);

    public native void destroyBannerView(String name);

    public native Activity getCurrentActivity();

    public native void cancelRefresh(String name);

    public native int[] getScreenSize();

    public native void onAdRefresh(String name);

    public native void reset();

    public native void loadAd(AdSlot ad);

    public native void showAd(AdSlot ad);

    public native boolean showInContainer(AdSlot ad, AdContainer container);

    public final native FrameLayout createBanner(Activity activity, String name, AdSlot ad);

    public native boolean isLoaded(AdSlot ad);

    public native void bindView(View view, String name, AdSlot ad);

    public native AdContainer getContainer(AdSlot ad);

    public final native AdSlot createAd(HashMap<String, String> attributes);

    public final native AdSlot newAd(HashMap<String, String> attributes, boolean auto);

    public native FrameLayout createBannerView(String name, AdSlot ad);

    public final native FrameLayout attachBanner(AdSlot ad, Activity activity, HashMap<String, FrameLayout> views);

    public final native void hideBannerView(String name);

    public native FrameLayout getBannerView(String name);

    public final native void addViewTo(View view, String corner, ViewGroup parent);

    public native void addAdView(View view, String corner);

    public native void setVisible(boolean visible);

    public native BaseAdAgent getAgent(String name);

    public native void removeView(FrameLayout banner);

    public native boolean hasPendingAds();

    public native List<AdSlot> findAdsByType(String type);

    public native void onAdLoadStart(String name);

    public native boolean handleDecryptor(Decryptor decryptor, AdContainer container);

    public native void onAdLoadFinish(String name);

    public native void onAdExpired(String name);

    public native void onAdFailed(String name);

    public native void onAdClicked(String name);

    public native void onTouchEvent(MotionEvent event);

    public native Decryptor getDecryptor(String name);

    public native AdSlot getAdByName(String name);

    public native AdSlot getAdById(int id);

    public native void updateIndex(String name, int index);

    public native void setCurrentIndex(int index);

    public native int clampIndex(int index);

    public native void clearListeners();

    public native boolean applyValues(KeyValueStore values);

    public native Decryptor buildDecryptor(AdSlot ad);

    public native Decryptor createDecryptor(String name, int x, int y, int width, int height);

    public final native void notifyLoaded(AdSlot ad);

    public final native void notifyDismissed(AdSlot ad);

}
