/*
 * Defines the playback controls every ad video view must offer, plus the layout step they share.
 * The spinner exists before initViews runs, so subclasses may use it there. It joins the layout
 * only when onViewsCreated is called.
 */
package com.vivo.mobilead.video;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.view.View;

import com.vivo.ad.model.AdModel;

/**
 * Base of the ad video views: a RelativeLayout whose subclass builds its views in initViews() (called from
 * the constructor) and then calls onViewsCreated(), which puts the loading spinner on top, centred.
 */
public abstract class BaseVideoView extends RelativeLayout {
    protected View loadingView;

    public BaseVideoView(Context context) {
        super(context);
        // Created before initViews, which runs inside this super constructor, so it exists there;
        // the subclass's own field initialisers have not run yet at that point.
        loadingView = new ProgressBar(context);
        initViews();
    }

    protected void onViewsCreated() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        // Added last, so it draws above the views added in initViews.
        addView(loadingView, params);
    }

    public abstract void initViews();

    public abstract void setAdData(AdModel adData);

    public abstract int getCurrentPosition();

    public abstract int getDuration();

    public abstract int getLastCurrentPosition();

    public abstract void setNeedLooper(boolean needLooper);

    public abstract void setMediaCallback(MediaCallback callback);

    public abstract void setOnTouchListenerIntercept(boolean intercept);

    public abstract void pausePlayback();

    public abstract void stop();

    public abstract void resume();
}
