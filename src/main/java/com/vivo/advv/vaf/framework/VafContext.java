/*
 * Root object of the template engine: each instance owns one ViewManager, StringLoader and
 * EventManager and hands out the Android context for building views. The constructor registers the
 * Lottie interactive builder, so templates using that type id get a LottieInteractView.
 */
package com.vivo.advv.vaf.framework;

import android.content.Context;

import com.vivo.advv.vaf.virtualview.event.EventManager;
import com.vivo.advv.vaf.virtualview.loader.StringLoader;
import com.vivo.mobilead.unified.base.interact.LottieInteractView;

/**
 * The template engine's context: the Android context, view manager and attribute name table. It registers
 * the ad client's own view types.
 */
public class VafContext {
    /** Template type of the Lottie interactive element. */
    public static final int TYPE_LOTTIE_INTERACT = 1001;

    private final Context context;
    /**
     * ViewManager receives this during field initialization; its constructor only stores the
     * reference, so the half-built context is not used there.
     */
    private final ViewManager viewManager = new ViewManager(this);
    private final StringLoader stringLoader = new StringLoader();
    private final EventManager eventManager = new EventManager();

    public VafContext(Context context) {
        this.context = context;
        // Registering under an id already taken would replace that builder, since ViewManager puts
        // it into a SparseArray.
        viewManager.registerBuilder(TYPE_LOTTIE_INTERACT, new LottieInteractView.ViewBuilder());
    }

    public ViewManager getViewManager() {
        return viewManager;
    }

    public EventManager getEventManager() {
        return eventManager;
    }

    public StringLoader getStringLoader() {
        return stringLoader;
    }

    /** The Android context for creating native views. */
    public Context forViewConstruction() {
        return context;
    }
}
