/*
 * Holds the integer id of one ad placement, fixed at construction, and declares the callbacks
 * through which the opening result, named events and ad actions of the slot are reported.
 */
package ad.base.agent;

/**
 * One ad placement as the agent tracks it: its integer id (the key of AdManager.adsById and
 * of the listeners kept by id). Loading and showing it is packed code.
 */
public class AdSlot {
    public final int id;

    public AdSlot(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    /** The result of opening a slot: the ad object built for it, or an event by name. */
    public interface Listener {
        void onResult(ad.base.core.nativead.Decryptor result);

        void onEvent(String event, String data);
    }

    /** An action taken on the slot's ad (click handlers of the native-ad bridge). */
    public interface AdActionListener {
        void O0O0Oo0();
    }
}
