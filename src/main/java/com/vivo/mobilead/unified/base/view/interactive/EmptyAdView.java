/*
 * An S8View implementation on top of WidgetView that adds no behaviour of its own; everything it
 * does comes from the parent.
 */
package com.vivo.mobilead.unified.base.view.interactive;

import app.crypto.text.StringDecoder;

import android.content.Context;

import com.vivo.ad.view.WidgetView;
import com.vivo.mobilead.nnative.viewcallback.S8View;

public class EmptyAdView extends WidgetView implements S8View {
    private String textOne = StringDecoder.decryptString(new byte[]{}, 92);
    private String textTwo = StringDecoder.decryptString(new byte[]{}, 28);
    private String textThree = StringDecoder.decryptString(new byte[]{}, 179);

    /**
     * Only forwards the context to WidgetView.
     */
    public EmptyAdView(Context context) {
        super(context);
    }
}
