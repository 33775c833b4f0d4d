/*
 * A virtual-view node wrapping an ActionButton. The constructor builds and styles the button with
 * the context's view-construction context and hands it to the base class as the native view.
 * setAdModel then lets the button set its text from the ad.
 */
package com.vivo.mobilead.unified.base.interact.widget;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.unified.base.view.interactive.ActionButton;

/** The action button of a template: its text follows the ad's state. */
public class AdActionView extends NativeViewBase {
    private final ActionButton button;

    public AdActionView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        button = new ActionButton(context.forViewConstruction());
        button.applyStyle();
        __mNative = button;
    }

    public void setAdModel(AdModel adModel) {
        button.setText(adModel);
    }
}
