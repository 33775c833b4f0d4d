/*
 * Builds a view that shows two native ads, each in its own DetailPanel, plus a skip button; the
 * ads come from the first two slots that AdManager returns for one placement id. The constructor
 * does the whole setup in a fixed order: it fetches the slots, builds both ads, adds one parameter
 * to each ad's info, makes the panels, inflates the layout, sets colours and click listeners, and
 * then either schedules the skip button or shows it at once. Static accessors pass the card's
 * fields to its nested listeners, runnables and callbacks, and each of those ties one event back
 * to a card.
 */
package ad.view.banner;

import static ad.util.crypto.text.decode.StringCipher.decryptString;
import static app.crypto.text.StringDecoder.decode;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.util.ktEE;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.jh.app.vivo.R;

import ad.base.agent.AdContainer;
import ad.base.agent.AdManager;
import ad.base.agent.AdSlot;
import ad.sdk.floatad.nativead.NativeAd;
import ad.sdk.nativead.view.base.AdBinding;
import ad.sdk.nativead.view.base.AdViewHost;

import java.util.List;

public class AdCardView extends FrameLayout implements AdViewHost {

    /**
     * Slot ids of the first two list entries, copied in the constructor before any ad is shown.
     */
    public int primaryAdId;
    public int secondaryAdId;
    /**
     * Ordered slots for the placement; index 0 feeds the primary ad and index 1 the secondary ad.
     */
    public List<AdSlot> adItems;
    public NativeAd primaryAd;
    public NativeAd secondaryAd;
    public DetailPanel primaryPanel;
    public DetailPanel secondaryPanel;
    public ImageView skipButton;
    public AdCardView parentView;
    /**
     * Starts at the int default of 0 because no shown code assigns it; it changes only through
     * getAndDecrementPendingCount.
     */
    public int pendingCount;
    public View rootView;
    public LinearLayout primaryContainer;
    public LinearLayout secondaryContainer;

    static {
        // Runs once when the class is loaded, before any instance or static accessor is used.
        ktEE.classes3Init0(421);
    }

    public AdCardView(@NonNull Context context, String pid) {
        super(context);
        // The list must hold at least two slots, because get(0) and get(1) below throw on a
        // shorter list.
        adItems = AdManager.getInstance().findAdsByType(pid);
        // The cast throws ClassCastException if buildDecryptor returns anything other than a
        // NativeAd.
        primaryAd =
                (NativeAd) AdManager.getInstance().buildDecryptor(adItems.get(0));
        primaryAdId = adItems.get(0).getId();
        secondaryAdId = adItems.get(1).getId();
        secondaryAd =
                (NativeAd) AdManager.getInstance().buildDecryptor(adItems.get(1));
        // Each ad gets its extra parameter before it is handed to a DetailPanel, so the panels are
        // built from ads that already carry it.
        primaryAd.getAdInfo()
                .putParam(decode(new byte[]{}, 105), decryptString(
                        new byte[]{}, 113));
        secondaryAd.getAdInfo()
                .putParam(decode(new byte[]{}, 127), decryptString(
                        new byte[]{}, 20));
        primaryPanel = new DetailPanel(context, primaryAd);
        secondaryPanel = new DetailPanel(context, secondaryAd);
        // Inflated without a parent, so the root's layout params are not resolved against any
        // container here.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.ad_card_view, null);
        primaryContainer = rootView.findViewById(R.id.primary_container);
        secondaryContainer = rootView.findViewById(R.id.secondary_container);
        // Color.parseColor throws IllegalArgumentException if the decrypted text is not a colour
        // string such as "#RRGGBB".
        primaryPanel.setBackgroundColor(Color.parseColor(decryptString(new byte[]{
        }, 142)));
        secondaryPanel.setBackgroundColor(Color.parseColor(decode(new byte[]{},
                197)));
        setBackgroundColor(Color.parseColor(decode(new byte[]{}, 99)));
        skipButton = rootView.findViewById(R.id.skip_button);
        skipButton.setOnClickListener(new SkipClickListener());

        primaryContainer.setOnClickListener(new PrimaryClickListener());
        // Hidden at first; shown right away when the first ad has no delay.
        skipButton.setVisibility(INVISIBLE);

        // The delay is read from the primary slot and used in milliseconds. For example, 3000
        // posts DelayedShowTask about three seconds later, while 0 or -1 takes the else branch.
        int delay = OOOOo0(adItems.get(0));
        if (delay > 0) {
            // Handler() binds to the calling thread's Looper, so the constructor must run on a
            // thread that has one, such as the main thread.
            new Handler().postDelayed(new DelayedShowTask(), delay);
        } else if (skipButton != null) {
            skipButton.setVisibility(VISIBLE);
        }
    }

    /**
     * Post-decrement returns the old value: if pendingCount is 2, the call returns 2 and leaves 1;
     * if it is 0, it returns 0 and leaves -1.
     */
    public static int getAndDecrementPendingCount(AdCardView card) {
        return card.pendingCount--;
    }

    public static LinearLayout getPrimaryContainer(AdCardView card) {
        return card.primaryContainer;
    }

    public static ImageView getSkipButton(AdCardView card) {
        return card.skipButton;
    }

    /**
     * Returns the panel it stored, so a caller can assign and use it in one expression.
     */
    public static DetailPanel setPrimaryPanel(AdCardView card, DetailPanel panel) {
        card.primaryPanel = panel;
        return panel;
    }

    public static int getSecondaryAdId(AdCardView card) {
        return card.secondaryAdId;
    }

    public static DetailPanel setSecondaryPanel(AdCardView card, DetailPanel panel) {
        card.secondaryPanel = panel;
        return panel;
    }

    public static DetailPanel getSecondaryPanel(AdCardView card) {
        return card.secondaryPanel;
    }

    public static int getPendingCount(AdCardView card) {
        return card.pendingCount;
    }

    public static DetailPanel getPrimaryPanel(AdCardView card) {
        return card.primaryPanel;
    }

    /**
     * Returns the card's own list as a raw List, with no element type.
     */
    public static List getAdItems(AdCardView card) {
        return card.adItems;
    }

    public static int getPrimaryAdId(AdCardView card) {
        return card.primaryAdId;
    }

    @Override
    public native void O0O0Oo0();

    @Override
    public native void O0OOoO(AdBinding binding);

    public final native void O0o0oO();

    /**
     * The constructor reads this result as the skip-button delay for a slot; a value of zero or
     * less means the button shows at once.
     */
    public native int OOOOo0(AdSlot ad);

    @Override
    public native void OOoooO0(AdContainer container);

    public native boolean o0o0OOO(String adType);

    @Override
    public native void onClick();

    public native boolean oo0ooo(String adId1, String adId2);

    /**
     * Inner class that holds an implicit reference to its card; it is attached to skipButton.
     */
    private class SkipClickListener implements View.OnClickListener {
        static {
            ktEE.classes3Init0(438);
        }

        @Override
        public native void onClick(View v);
    }

    /**
     * Inner class attached to primaryContainer, so taps anywhere in the primary area reach it.
     */
    private class PrimaryClickListener implements View.OnClickListener {
        static {
            ktEE.classes3Init0(92);
        }

        @Override
        public native void onClick(View v);
    }

    /**
     * Inner class posted by the constructor only when the primary slot's delay is positive.
     */
    private class DelayedShowTask implements Runnable {
        static {
            ktEE.classes3Init0(798);
        }

        @Override
        public native void run();
    }

    /**
     * The constructor ignores its argument, so instances keep no reference to a card.
     */
    public static class CardRunnable implements Runnable {
        static {
            ktEE.classes3Init0(913);
        }

        public CardRunnable(AdCardView adCardView) {
        }

        @Override
        public native void run();
    }

    /**
     * Like CardRunnable, it discards the card passed to its constructor.
     */
    public static class CardClickListener implements View.OnClickListener {
        static {
            ktEE.classes3Init0(509);
        }

        public CardClickListener(AdCardView adCardView) {
        }

        @Override
        public native void onClick(View v);
    }

    /**
     * Implements DetailPanel.SlotCallback for the primary side and keeps the card, so it can
     * return an int per slot.
     */
    public static class PrimaryCallback implements DetailPanel.SlotCallback {
        public final AdCardView card;

        static {
            ktEE.classes3Init0(445);
        }

        public PrimaryCallback(AdCardView adCardView) {
            card = adCardView;
        }

        @Override
        public native int O0O0Oo0(AdSlot ad);
    }

    /**
     * Counterpart of PrimaryCallback that keeps the card for the secondary side.
     */
    public static class SecondaryCallback implements DetailPanel.SlotCallback {
        public final AdCardView card;

        static {
            ktEE.classes3Init0(370);
        }

        public SecondaryCallback(AdCardView adCardView) {
            card = adCardView;
        }

        @Override
        public native int O0O0Oo0(AdSlot ad);
    }

    /**
     * Android calls onPreDraw before each frame while the listener is registered, and returning
     * false cancels that draw pass.
     */
    public static class SecondaryPreDrawListener
            implements ViewTreeObserver.OnPreDrawListener {
        public final AdCardView card;

        static {
            ktEE.classes3Init0(408);
        }

        public SecondaryPreDrawListener(AdCardView adCardView) {
            card = adCardView;
        }

        @Override
        public native boolean onPreDraw();
    }

    /**
     * Pre-draw hook for the primary side that keeps its card in a final field.
     */
    public static class PrimaryPreDrawListener
            implements ViewTreeObserver.OnPreDrawListener {
        public final AdCardView card;

        static {
            ktEE.classes3Init0(244);
        }

        public PrimaryPreDrawListener(AdCardView adCardView) {
            card = adCardView;
        }

        @Override
        public native boolean onPreDraw();
    }
}
