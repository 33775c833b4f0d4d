package com.widget;

import android.content.Context;
import android.view.View;

/** Stand-in for an outside widget library's page indicator view. */
public class Indicator extends View {
    public Indicator(Context context) {
        super(context);
    }
}
