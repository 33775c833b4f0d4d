/*
 * Hosts an EndingCardView as the native view of a template view, so the reward page can find it by
 * name and pass it the ad.
 */
package com.vivo.mobilead.unified.base.m.e;

import com.vivo.ad.endingcard.EndingCardView;
import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** The end card of the reward page's template, drawn by an EndingCardView. */
public class TemplateEndCardView extends NativeViewBase {
    private final EndingCardView cardView;

    public TemplateEndCardView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        cardView = new EndingCardView(context.forViewConstruction());
        __mNative = cardView;
    }

    /** Shows the ad on the card. */
    public void bindAd(AdModel ad) {
        // The card gets the ad with its second argument left null.
        cardView.bindAd(ad, null);
    }
}
