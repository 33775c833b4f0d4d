/*
 * Plain View with no drawing or behaviour of its own beyond the constructor.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.view.View;

/** An empty widget of an ad layout. */
public class WidgetView extends View {
    public WidgetView(Context context) {
        super(context);
    }
}
