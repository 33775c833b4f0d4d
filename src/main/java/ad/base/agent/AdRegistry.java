package ad.base.agent;

import android.support.util.ktEE;

import ad.base.core.nativead.Decryptor;
import app.bridge.registry.ProviderRegistry;

import java.util.HashMap;

/**
 * Keeps load callbacks keyed by string, and event listeners keyed both by string and by integer
 * id.
 */
public class AdRegistry extends ProviderRegistry {

    public interface EventListener2 {
        void onAdUpdated(AdSlot slot, AdItem adInfo);
        void onAdError(AdSlot slot);
        void onAdClosed(AdSlot slot);
        void onAdShown(AdSlot slot);
        void onClicked(AdSlot slot);
    }

    /**
     * onLoadEnd carries no slot, so this call alone cannot tell which slot finished.
     */
    public interface LoadCallback {
        void onAdLoaded(AdSlot slot, AdItem adInfo);
        void onAdLoadFailed(AdSlot slot);
        void onLoadEnd();
    }

    /**
     * The references are final, so these maps are never replaced, only changed. They are plain
     * HashMaps, so registering and notifying from several threads needs a shared lock.
     */
    public final HashMap<String, LoadCallback> loadCallbacks = new HashMap<>();
    public final HashMap<String, EventListener2> listeners = new HashMap<>();
    public final HashMap<Integer, EventListener2> listenersById = new HashMap<>();

    static {
        ktEE.classes3Init0(405);
    }

    public static native AdRegistry getInstance();

    public final native LoadCallback getLoadCallback(AdSlot slot);

    public final native EventListener2 getListener(AdSlot slot);

    public native void notifyLoaded(AdSlot slot, AdItem adInfo);

    public native void notifyLoadFailed(AdSlot slot);

    public native void notifyUpdated(AdSlot slot, AdItem adInfo);

    public native void notifyError(AdSlot slot);

    public native void notifyClosed(AdSlot slot);

    public native void notifyShown(AdSlot slot);

    public native void notifyClicked(AdSlot slot);

    public native Decryptor getDecryptor(String slotId);

    public native void removeListener(String slotId);

    public final native void removeLoadCallback(AdSlot slot);

}
