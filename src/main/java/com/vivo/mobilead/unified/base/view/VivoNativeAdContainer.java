/*
 * A FrameLayout subclass with only the code constructor, so it is created in code rather than
 * inflated from XML.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.FrameLayout;

/** The container a native ad's views are laid out in. */
public class VivoNativeAdContainer extends FrameLayout {
    public VivoNativeAdContainer(Context context) {
        super(context);
    }
}
