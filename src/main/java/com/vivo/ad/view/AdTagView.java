/*
 * Single-line, centered text view for an ad tag whose size and colour are set together.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/** The small "ad" tag of an ad card, naming its advertiser. */
public class AdTagView extends TextView {
    public AdTagView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
    }

    /** Text size in dp and colour. */
    public void setTextStyle(int sizeDp, int color) {
        // COMPLEX_UNIT_DIP scales the size with screen density but not with the user's font-size
        // setting.
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDp);
        setTextColor(color);
    }
}
