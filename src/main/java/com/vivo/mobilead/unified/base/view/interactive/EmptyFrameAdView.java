/*
 * A plain FrameLayout that implements S14View and adds no fields, overrides or handlers beyond the
 * string fields; layout and touch handling are entirely FrameLayout's.
 */
package com.vivo.mobilead.unified.base.view.interactive;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.nnative.viewcallback.S14View;
import androidx.annotation.NonNull;

public class EmptyFrameAdView extends FrameLayout implements S14View {
    private String textOne = StringDecoder.decryptString(new byte[]{}, 103);
    private String textTwo = XorDecoder.decode(new byte[]{-122}, 181);
    private String textThree = StringDecoder.decryptString(new byte[]{}, 228);

    public EmptyFrameAdView(@NonNull Context context) {
        super(context);
    }
}
