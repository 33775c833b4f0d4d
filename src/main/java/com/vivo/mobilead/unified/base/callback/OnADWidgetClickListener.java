/*
 * Called with the tapped view and the AdConfig that describes how that click is handled.
 */
package com.vivo.mobilead.unified.base.callback;

import android.view.View;

import com.vivo.mobilead.model.AdConfig;

/** Receives a tap on an ad widget with its click config. */
public interface OnADWidgetClickListener {
    void onWidgetClick(View view, AdConfig adConfig);
}
