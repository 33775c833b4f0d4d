/*
 * A WebView that turns on JavaScript in both constructors and records, when taps count, that a
 * touch ended on the page. Once set, the flag never resets.
 */
package com.vivo.ic.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/** The ad client's WebView: JavaScript on, remembers whether the user has tapped the page. */
public class CommonWebView extends WebView {
    /** Whether the page may use cookies; set by the ad views from the ad's config. */
    protected boolean isCookieAccess;
    private final boolean canClick;
    private boolean clicked;

    /**
     * With canClick false, isClick stays false whatever the user does.
     */
    public CommonWebView(Context context, boolean canClick) {
        super(context);
        this.canClick = canClick;
        getSettings().setJavaScriptEnabled(true);
    }

    /**
     * The layout-inflation constructor always counts taps.
     */
    public CommonWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.canClick = true;
        getSettings().setJavaScriptEnabled(true);
    }

    /** Whether the user has tapped the page. */
    public boolean isClick() {
        return clicked;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP sets the flag, so a cancelled touch does not count but a drag that ends
        // with a lift does. The event still goes to WebView so scrolling and links keep working.
        if (event.getAction() == MotionEvent.ACTION_UP && canClick) {
            clicked = true;
        }
        return super.onTouchEvent(event);
    }
}
