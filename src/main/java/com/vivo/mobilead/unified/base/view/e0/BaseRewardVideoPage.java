/*
 * A FrameLayout that fixes the calls the reward Activity makes on its page, with the concrete page
 * supplying each one. Only skip handling lives here: the RewardVideoView skip callback is routed
 * to skip().
 */
package com.vivo.mobilead.unified.base.view.e0;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.reward.RewardVideoView;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/**
 * The reward-video page, as its Activity drives it: bindAd(...) shows an ad; pause() and resume() follow the
 * Activity's pause and resume, e() its back key, d() its stop and release() its end. A tap on the card's skip
 * text skips (skip()).
 */
public abstract class BaseRewardVideoPage extends FrameLayout implements RewardVideoView {
    public BaseRewardVideoPage(Context context) {
        super(context);
    }

    /**
     * The page forwards video events such as start, pause, error and completion to this listener.
     */
    public abstract void setMediaListener(MediaListener mediaListener);

    public abstract void setMute(boolean mute);

    /**
     * Receives the ad's show, click, close and reward-verify callbacks.
     */
    public abstract void setRewardVideoAdListener(UnifiedVivoRewardVideoAdListener listener);

    /** Shows the ad. */
    public abstract void bindAd(AdModel adModel, BackUrlInfo backUrlInfo, String sourceAppend, int requestSource,
                           int style, boolean mute);

    /** The Activity ends: reports and releases the page. */
    public abstract void release();

    /** The Activity stops. */
    public abstract void d();

    /** The back key: the page tells how long until the reward, or closes. */
    public abstract void e();

    /** The Activity pauses. */
    public abstract void pause();

    /** The Activity resumes. */
    public abstract void resume();

    /** The skip button. */
    public abstract void skip();

    @Override
    public void onSkipClicked() {
        // Routes the view's skip callback into skip(), so a subclass handles every skip in one
        // place.
        skip();
    }
}
