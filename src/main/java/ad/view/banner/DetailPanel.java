/*
 * An AdDetailView built from a context and a native ad, adding only a nested callback that maps an
 * AdSlot to an int.
 */
package ad.view.banner;

import android.content.Context;

import ad.base.agent.AdSlot;
import ad.sdk.floatad.nativead.NativeAd;

/** One of AdCardView's two ad panels: a detail view of its native ad. */
public class DetailPanel extends AdDetailView {

    public DetailPanel(Context context, NativeAd nativeAd) {
        super(context, nativeAd);
    }

    /** Asked for a number about a slot (AdCardView's primary and secondary callbacks). */
    public interface SlotCallback {
        int O0O0Oo0(AdSlot ad);
    }
}
