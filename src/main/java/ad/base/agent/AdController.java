package ad.base.agent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.util.ktEE;
import android.view.MotionEvent;
import android.view.View;

import app.bridge.registry.ProviderRegistry;
import ad.base.sdk.nativead.NativeAd;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;

@SuppressWarnings("unused")
public class AdController extends ProviderRegistry {

    public static boolean sInitialized;

    public final List<AdSlot2> slots = new CopyOnWriteArrayList<>();
    public JSONArray adConfig = null;
    public List<AdEventListener> listeners = new CopyOnWriteArrayList<AdEventListener>();
    public List<AdLoadListener> callbacks = new CopyOnWriteArrayList<AdLoadListener>();
    public boolean isReady;
    public int pendingCount = 0;
    public boolean closed = false;
    public long lastTime = 0L;
    public View adView;
    public boolean paused = false;
    public int status = 0;

    static {
        ktEE.classes3Init0(294);
    }

    public native static AdController oOOo0OO();

    public native void init();


    // -------------------- Lifecycle --------------------

    native public void activityOnCreate(Activity activity);

    native public void activityOnResume(Activity activity);

    native public void activityOnPause(Activity activity);

    native public void o0oo0o0(Activity activity);

    native public void applicationAttachBaseContext(Application application, Context base);

    native public void applicationOnCreate(Application application);

    // ----------------------------------------------------

    native public void ooooooo(NativeAd nativeAd, String placementId);

    native public void OOo0OO0(AdSlot slot, AdItem info);

    native public void O0O0OOOO(AdSlot slot);

    native public void ooo0O0o0(AdSlot slot, AdItem info);

    native public void O0OOO0oo(AdSlot slot);

    native public void O0o0OOo0(AdSlot slot);

    native public void OOO0O0(AdSlot slot);

    native public void OOo0oO0(AdSlot slot);

    native public void OOooooO(int code, String message, AdSlot slot);

    native public void Oo0OOO0(String placementId);

    native public void o0OooOO(int width, int height);

    native public void O0o0oO(MotionEvent event);

    native public boolean ooOoo0(String placementId, int x, int y, int w, int h);

    native public boolean OoO0OO(String placementId, int width, int height, int type);

    native public boolean OOo0OOo0(String placementId);

    native public boolean Oo0oooo(String placementId);

    // -------------------- Listener --------------------
    native public void OOOOo0o(AdEventListener listener);

    native public void oooOo(AdEventListener listener);

    native public void OOoo0O(AdLoadListener listener);

    native public final void O0O0Oo0(AdLoadListener listener);

    // ----------------------------------------------------

    native public void oO0o0O(String placementId);

    native public void OOoooOO();

    native public void o0ooo0O(AdSlot slot);

    native public void o0ooOO0();

    native public void OOOOoO0(AdSlot2 slot);

    native public void oO0O0OO(AdSlot slot);

    native public Activity O0oO();

    public static int decrementPending(AdController controller) {
        return controller.pendingCount--;
    }

    public static boolean isPaused(AdController controller) {
        return controller.paused;
    }

    public static boolean hasPlacement(AdController controller, String placementId) {
        return controller.a(placementId);
    }

    public static boolean setPaused(AdController controller, boolean flag) {
        return controller.paused = flag;
    }

    public static int getStatus(AdController controller) {
        return controller.status;
    }

    public static int incrementPending(AdController controller) {
        return controller.pendingCount++;
    }

    public static int getPendingCount(AdController controller) {
        return controller.pendingCount;
    }

    public static boolean isReady(AdController controller) {
        return controller.isReady;
    }

    public static List getSlots(AdController controller) {
        return controller.slots;
    }

    public interface AdEventListener {
        void onStatusChanged(AdSlot slot, int status);

        void onOpenResult(AdSlot slot, AdResult result, AdItem info);

        void onNativeLoaded(AdSlot slot);

        void onClicked(AdSlot slot);
    }

    public interface AdLoadListener {
        void onAdLoading();

        void onAdShow();

        void onAdOpenSuccess();

        void onAdOpenFail(int code);
    }

    native public final void OOoooO0(AdSlot slot);

    native public final boolean a(String placementId);

    native public final void a(Context context);
}
