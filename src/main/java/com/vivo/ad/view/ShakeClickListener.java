/*
 * Connects ShakeManager to the template click path: each reported shake becomes one call to the
 * click handler for the stored template view, with its parsed action parameter, the auto-download
 * flag and zero coordinates.
 */
package com.vivo.ad.view;

import android.content.Context;

import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.unified.base.layout.VafParamUtils;
import com.vivo.mobilead.unified.base.vaf.AdClickHandler;

/** Turns a shake of the interactive element into a click of its template view. */
public class ShakeClickListener {
    private final ViewBase viewBase;
    private final AdClickHandler clickHandler;
    private final boolean autoDownload;

    public ShakeClickListener(Context context, ShakeManager shakeManager, LottieAnimView animView, Object extra,
                              ViewBase viewBase, AdClickHandler clickHandler, boolean autoDownload) {
        this.viewBase = viewBase;
        this.clickHandler = clickHandler;
        this.autoDownload = autoDownload;
    }

    /** A shake of the given strength: a click without a touch point. */
    public void onShake(double speed) {
        // Without a click handler a shake is dropped; the speed argument does not affect the
        // click.
        if (clickHandler != null) {
            clickHandler.onClick(viewBase, autoDownload, VafParamUtils.parseActionParam(viewBase), 0, 0, 0, 0);
        }
    }
}
