/*
 * Callback by which template views hand clicks, slides and area taps, with their touch
 * coordinates, to the page. TemplateControlView and TouchSensor call it, and RewardVideoPage
 * implements it.
 */
package com.vivo.mobilead.unified.base.vaf;

import com.vivo.ad.model.ClickArea;
import com.vivo.advv.vaf.virtualview.core.ViewBase;

/** Handles a click or a slide on a template view of an ad. */
public interface AdClickHandler {
    /**
     * rawX and rawY are screen coordinates; x and y are relative to the touched view.
     */
    void onClick(ViewBase view, boolean autoDownload, String actionParam, int rawX, int rawY, int x, int y);

    /** A slide in direction dir (1 vertical, -1 horizontal) of the given length. */
    void onSlideClick(ViewBase view, boolean autoDownload, String actionParam, int dir, double value, int rawX,
                      int rawY, int x, int y);

    /** A click on an area of the template, outside a button; trackClick: record it. */
    default void onAreaClick(ViewBase view, ClickArea area, boolean trackClick) {
    }
}
