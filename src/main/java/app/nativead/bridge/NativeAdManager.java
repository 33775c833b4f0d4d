/*
 * Manages native ads per slot: it loads ads for an AdSlot, keeps the ad data, views and slot
 * parameters in int-keyed maps, registers ad views, and closes or times out ads. It also follows
 * the app's activity lifecycle so the native side can track the current activity. Every loading,
 * closing and lifecycle method is native; the Java side only builds the maps and registers the
 * lifecycle listener.
 */
package app.nativead.bridge;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.support.util.ktEE;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.view.NativeVideoView;

import java.util.List;

import app.sdk.AppSdk;
import ad.base.agent.AdSlot;
import ad.sdk.floatad.nativead.NativeAd;

public class NativeAdManager {

    static {
        ktEE.classes3Init0(505);
    }

    /**
     * Always null on the Java side.
     */
    private static final String TAG = null;

    /**
     * 原生广告数据
     */
    private SparseArray<NativeAd> mNativeBeans = new SparseArray<>();
    /**
     * Ad views, in a map with the same int keys as the ad data.
     */
    private SparseArray<View> mNativeViews = new SparseArray<>();
    /**
     * Slot parameters, also keyed by int so a load, its ad data and its view can be matched.
     */
    private SparseArray<AdSlot> msgParams = new SparseArray<>();
    private Activity currentActivity;
    /**
     * A single video view slot, so only one video view is held at a time.
     */
    private NativeVideoView tVideoView;
    public boolean isQQVideo;
    /**
     * Starts true for a new manager.
     */
    private boolean isFirstTime = true;
    /**
     * -1 until a width is stored; any value of zero or more means one has been set.
     */
    private int plaqueWidth = -1;

    public NativeAdManager() {
        // Needs AppSdk's application to exist before construction; each new manager adds another
        // lifecycle listener to it.
        AppSdk.getInstance().getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            static {
                // This anonymous listener class has its own static block, which runs before its
                // first callback.
                ktEE.classes3Init0(371);
            }

            @Override
            public native void onActivityCreated(Activity activity, Bundle bundle);

            @Override
            public native void onActivityStarted(Activity activity);

            @Override
            public native void onActivityResumed(Activity activity);

            @Override
            public native void onActivityPaused(Activity activity);

            @Override
            public native void onActivityStopped(Activity activity);

            @Override
            public native void onActivitySaveInstanceState(Activity activity, Bundle bundle);

            @Override
            public native void onActivityDestroyed(Activity activity);
        });
    }

    /**
     * Takes the AdSlot whose ad has waited too long, so only that slot's state is dropped.
     */
    public native void clearTimeOutAd(AdSlot adSlot);

    public native void closeMsg(AdSlot adSlot);

    public native void onDestroy();

    public native void onResume();

    public native void onPause();

    public native void loadAD(AdSlot adSlot);

    public native void loadNativeAD(AdSlot adSlot);

    /**
     * Private, so it is only reached from this class's native code; it gets the container, the
     * clickable views, the layout params and the ad together.
     */
    private native void registerView(ViewGroup adContainer, List<View> clickViewList, AdSlot adSlot,
                                     ViewGroup.LayoutParams layoutParams, NativeAd nativeAd);
}
