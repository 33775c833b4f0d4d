package com.vivo.mobilead.unified.base.view.e0.z;

import com.vivo.mobilead.model.EventTypes;

/** Told of the reward page's card (AdCardView): its video failed, (re)started, was clicked, or ended. */
public interface AdCardListener {
    /** The card's video failed. */
    void a(String message);

    /** The card's video (re)started. */
    void a();

    /** The card was clicked. */
    void onCardClick(int actionType, boolean clicked, EventTypes.ClickSource clickSource);

    /** The card's video ended. */
    void b();
}
