/*
 * Maps template type ids to builders and creates views from them, passing its owning VafContext;
 * it also converts rp units to pixels against the device screen width.
 */
package com.vivo.advv.vaf.framework;

import android.content.res.Resources;
import android.util.SparseArray;

import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** Creates the template views from their registered builders; converts template units. */
public class ViewManager {
    /** Design width of the templates in rp: one rp is 1/750 of the screen width. */
    private static final double DESIGN_WIDTH = 750;

    private final VafContext context;
    private final SparseArray<ViewBase.IBuilder> builders = new SparseArray<>();

    ViewManager(VafContext context) {
        this.context = context;
    }

    public int rp2px(double rp) {
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        // Example: 375 rp on a 1080-px-wide screen gives 375 * 1080 / 750 = 540 px, and the +0.5
        // rounds to the nearest pixel.
        return (int) (rp * screenWidth / DESIGN_WIDTH + 0.5);
    }

    /** Registers the builder of a view type of the templates. */
    public void registerBuilder(int type, ViewBase.IBuilder builder) {
        // A later registration for the same type replaces the earlier builder.
        builders.put(type, builder);
    }

    /** A new view of a registered type, or null. */
    public ViewBase createView(int type, ViewCache viewCache) {
        ViewBase.IBuilder builder = builders.get(type);
        // Unknown types give null rather than throwing, so callers must check.
        return builder == null ? null : builder.build(context, viewCache);
    }
}
