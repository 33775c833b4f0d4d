/*
 * Wraps a TextView stored in __mNative. setText keeps the string and pushes it to the view, and
 * getText returns that kept string rather than reading it back from the view.
 */
package com.vivo.advv.vaf.virtualview.view.text;

import android.text.TextUtils;
import android.widget.TextView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** A text of a template, drawn by a TextView. */
public class NativeText extends NativeViewBase {
    private final TextView textView;
    private String text;

    public NativeText(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        textView = new TextView(context.forViewConstruction());
        __mNative = textView;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        textView.setText(text);
    }

    /** Whether a tap on the text has an action of the template. */
    public boolean isClick2() {
        return !TextUtils.isEmpty(mAction);
    }
}
