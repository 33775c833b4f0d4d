/*
 * Drives one ad card built from a virtual-view template. bindViews looks up named child views and
 * keeps typed references, and bindModel stores the ad and its play settings. The remaining methods
 * switch the card between a video state and a static background state. Playback calls go to the
 * VideoController found in the template, so they do nothing when bindViews found none. A blurred
 * copy of the cover may be produced asynchronously after bindModel, and showBackground prefers it
 * later; the expected order is bindViews, bindModel, then the show, update and playback calls,
 * with release last.
 */
package com.vivo.mobilead.unified.base.view.web;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.VideoMaterial;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.image.NativeImage;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;
import com.vivo.mobilead.cache2.CacheManager;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.interact.widget.AdActionView;
import com.vivo.mobilead.unified.base.interact.widget.ScoreBarView;
import com.vivo.mobilead.unified.base.interact.widget.VideoController;
import com.vivo.mobilead.unified.base.view.reward.RewardVideoView;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.BlurUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.TimeUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

public class AdCardView {
    /**
     * Ad tag that showAd passes to the controller together with backUrlInfo, playMode and
     * position.
     */
    private String tag;
    /**
     * Public so callers can reach the skip text directly; it is set only when the template's view
     * under that name is a NativeText.
     */
    public NativeText skipView;
    private ViewBase backgroundView;
    private ViewBase guideView;
    private ScoreBarView progressView;
    private AdActionView actionView;
    private ViewBase descView;
    private NativeImage imageView;
    private NativeImage iconImage;
    private NativeText titleText;
    private NativeText scoreText;
    private NativeText countText;
    /**
     * Video player view from the template. It is null when the named view is missing or of another
     * type, and then every playback method here is a no-op.
     */
    private VideoController controller;
    private AdModel adModel;
    private Context context;
    /**
     * Blurred cover written from the blur callback and read by showBackground. It stays null if
     * blurring was skipped or failed.
     */
    private Bitmap blurBitmap;
    public AdCardView(Context context) {
        this.context = context;
    }

    /**
     * Blurring runs only when the model has no background URL of its own.
     */
    private void loadImageIfMissing() {
        if (TextUtils.isEmpty(adModel.getBackgroundUrl())) {
            loadBlurBackground(adModel);
        }
    }

    public void setPaused(boolean isPause) {
        if (controller != null) {
            controller.setPaused(isPause);
        }
    }
    /**
     * True only when a skip text was bound and is visible; false before bindViews.
     */
    public boolean isTitleVisible() {
        return skipView != null && skipView.getVisibility() == ViewBase.VISIBLE;
    }

    public boolean isGuideVisible() {
        return guideView != null && guideView.getVisibility() == ViewBase.VISIBLE;
    }
    public void resumeView() {
        if (controller != null) {
            controller.resume();
        }
    }

    /**
     * Passes the bound model to the action view if bindViews found one, so it must follow
     * bindModel.
     */
    public void reportExposure() {
        if (actionView != null) {
            actionView.setAdModel(adModel);
        }
    }

    /**
     * Uses the values stored by bindModel; called earlier, it hands the controller a null model
     * and zero settings.
     */
    public void showAd() {
        if (controller != null) {
            controller.bindAd(adModel, tag, backUrlInfo, playMode, position);
        }
    }

    public void pauseAd() {
        if (controller != null) {
            controller.pause();
        }
    }

    public void showTitle() {
        if (skipView != null){
            skipView.setVisibility(ViewBase.VISIBLE);
        }
    }

    /**
     * Switches the card to its static state (guide and background shown, video hidden), then picks
     * a bitmap and applies it. bindModel must come first, because adModel is read here without a
     * null check.
     */
    public void showBackground() {
        if (guideView != null) {
            guideView.setVisibility(ViewBase.VISIBLE);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(ViewBase.VISIBLE);
        }
        if (controller != null) {
            controller.setVisibility(ViewBase.GONE);
        }
        Paint paint = null;
        VideoMaterial videoMaterial = adModel.getVideoMaterial();
        // A missing video material becomes an empty URL, which skips the cache lookup below.
        String imageUrl = videoMaterial == null?"":videoMaterial.getImageUrl();
        Bitmap bitmap;
        // Source priority: a usable blurred cover, then the cached cover image, then a bundled
        // bitmap loaded by BitmapUtils.
        if (blurBitmap != null && !blurBitmap.isRecycled()){
            bitmap = blurBitmap;
        } else {
            if (!TextUtils.isEmpty(imageUrl)) {
                bitmap = CacheManager.getInstance().getBitmap(imageUrl);
            } else{
                bitmap = null;
            }
            if (bitmap == null) {
                bitmap = BitmapUtils.loadBitmap(context, StringDecoder.decryptString(new byte[]{}, 49));
            }
        }
        if (bitmap != null) {
            // Tile the image only when its orientation fits the screen
            if (TimeUtils.isPortrait(context)) {
                // Example: on a portrait screen a 720x1280 bitmap has height >= width and is tiled
                // through a BitmapShader, while a 1280x720 bitmap leaves paint null and is set as
                // a plain background image. Square bitmaps tile in both orientations.
                if (bitmap.getHeight() >= bitmap.getWidth()) {
                    paint = new Paint();
                    paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            } else {
                if (bitmap.getHeight() <= bitmap.getWidth()) {
                    paint = new Paint();
                    paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT));
                }
            }
            // Without a background view the chosen bitmap is not applied anywhere.
            if (backgroundView != null) {
                if (paint != null) {
                    backgroundView.setShaderPaint(paint);
                } else {
                    backgroundView.setBackgroundImg(bitmap);
                }
            }
        }
    }

    /**
     * Reverses showBackground for the video: the background is hidden and the player is shown and
     * restarted from position 0. The guide stays visible in both states.
     */
    public void startLoading() {
        if (guideView != null) {
            guideView.setVisibility(ViewBase.VISIBLE);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(ViewBase.GONE);
        }
        if (controller != null) {
            controller.setVisibility(ViewBase.VISIBLE);
            controller.seekTo(0);
            controller.start();
        }
    }

    /**
     * Fills the app-info widgets from the ad info, or hides them all when there is none. It
     * returns at once if bindModel has not stored a model.
     */
    public void updateContent(final Context context) {
        if (adModel == null) {
            return;
        }
        AdInfo adInfo = adModel.getAdInfo();
        if (adInfo != null) {
            float score = 5;
            if (adInfo != null) {
                // Keep the score between 4 and 5
                score = adInfo.getScore();
                // Example: a score of 3.2 shows as 4.0, 4.6 stays 4.6, and 7 shows as 5.0, since
                // String.valueOf prints the float.
                if (score < 4) {
                    score = 4;
                }
                if (score > 5) {
                    score = 5;
                }
            } else {
                score = 4;
            }
            if (progressView != null) {
                progressView.setScore(score);
            }
            if (scoreText != null){
                // Text already set by the template wins; only an empty field receives the computed
                // score.
                if (com.vivo.advv.TextUtils.isEmpty(scoreText.getText())) {
                    scoreText.setText(String.valueOf(score));
                }
            }
            if (countText != null) {
                // Same empty-only rule. The download count gets a decoded suffix, and it is
                // skipped when the ad info has no count.
                if (com.vivo.advv.TextUtils.isEmpty(countText.getText())) {
                    String downloadCount = adInfo.getDownloadCount();
                    if (!com.vivo.advv.TextUtils.isEmpty(downloadCount)) {
                        countText.setText(downloadCount + StringDecoder.decryptString(new byte[]{}, 65));
                    }
                }
            }
            // An icon with no source gets a bundled drawable loaded by BitmapUtils.
            if (iconImage != null && com.vivo.advv.TextUtils.isEmpty(iconImage.getSrc())) {
                Drawable iconDrawable = BitmapUtils.loadDrawable(context, XorDecoder.decode(new byte[]{}, 106));
                iconImage.setImageDrawable(iconDrawable, true);
            }
        } else {
            // Without ad info the score bar, score, description, count and icon are hidden rather
            // than left empty.
            if (progressView != null) {
                progressView.setVisibility(ViewBase.GONE);
            }
            if (scoreText != null) {
                scoreText.setVisibility(ViewBase.GONE);
            }
            if (descView != null) {
                descView.setVisibility(ViewBase.GONE);
            }
            if (countText != null) {
                countText.setVisibility(ViewBase.GONE);
            }
            if (iconImage != null) {
                iconImage.setVisibility(ViewBase.GONE);
            }
        }
    }

    /**
     * Stored by bindModel and passed to the controller by showAd.
     */
    private BackUrlInfo backUrlInfo;
    private int playMode;
    private int position;

    public void showTitleLayer() {
        if (skipView != null) {
            skipView.setVisibility(ViewBase.VISIBLE);
        }
    }


    /**
     * Looks up each widget by name in the template and keeps it only if it has the expected type.
     * A template without a given widget leaves that field null, and the matching methods do
     * nothing. A null root returns before any field is set.
     */
    public void bindViews(final RewardVideoView rewardView, ViewBase view) {
        if (view == null) {
            return;
        }
        guideView = view.findViewBaseByName(XorDecoder.decode(new byte[]{}, 146));
        backgroundView = view.findViewBaseByName(XorDecoder.decode(new byte[]{}, 135));
        if (guideView != null) {
            // Both layers start visible right after binding; startLoading and hideGuide change
            // that later.
            guideView.setVisibility(0);
        }
        if (backgroundView != null) {
            backgroundView.setVisibility(0);
        }

        ViewBase controllerViewBase = view.findViewBaseByName(XorDecoder.decode(new byte[]{}, 88));
        if (controllerViewBase instanceof VideoController) {
            controller = (VideoController) controllerViewBase;
        }

        // Title, image and replay views are searched only inside the click layout, not the whole
        // template, and the replay view is hidden outright.
        ViewBase clickLayout = view.findViewBaseByName(XorDecoder.decode(new byte[]{}, 56));
        if (clickLayout != null) {
            ViewBase text = clickLayout.findViewBaseByName(XorDecoder.decode(new byte[]{}, 141));
            if (text instanceof NativeText) {
                titleText = (NativeText) text;
            }

            ViewBase image = clickLayout.findViewBaseByName(XorDecoder.decode(new byte[]{}, 206));
            if (image instanceof NativeImage) {
                imageView = (NativeImage) image;
            }

            ViewBase replay = clickLayout.findViewBaseByName(XorDecoder.decode(new byte[]{}, 161));
            if (replay != null) {
                replay.setVisibility(ViewBase.GONE);
            }
        }

        ViewBase skipViewBase = view.findViewBaseByName(StringDecoder.decryptString(new byte[]{}, 15));
        if (skipViewBase instanceof NativeText) {
            final NativeText skipText = (NativeText) skipViewBase;
            skipView = skipText;
            View skipNativeView = skipText.getNativeView();
            if (skipNativeView != null) {
                // Skip taps are handled by this touch listener, not a click listener. It consumes
                // ACTION_DOWN when the text is clickable so the matching ACTION_UP reaches it, and
                // on that UP it calls the reward view's onSkipClicked. Any other action, or an
                // unclickable text, returns false and passes the event on.
                skipNativeView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        // Read again on every event, so enabling the text later takes effect
                        // without binding again.
                        boolean isTouching = skipText.isClickable() || skipText.isClick2();
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            if (isTouching) {
                                return true;
                            }
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (isTouching) {
                                if (rewardView != null) {
                                    rewardView.onSkipClicked();
                                }
                                return true;
                            }
                        }
                        return false;
                    }
                });
            }
            // A label supplied by the template is kept; a decoded default is set only when the
            // text is empty.
            if (com.vivo.advv.TextUtils.isEmpty(skipText.getText())) {
                skipText.setText(StringDecoder.decryptString(new byte[]{}, 180));
            }
        }

        ViewBase viewAction = view.findViewBaseByName(XorDecoder.decode(new byte[]{}, 214));
        if (viewAction instanceof AdActionView) {
            actionView = (AdActionView) viewAction;
        }

        ViewBase progressViewBase = view.findViewBaseByName(XorDecoder.decode(new byte[]{}, 182));
        if (progressViewBase instanceof ScoreBarView) {
            progressView = (ScoreBarView) progressViewBase;
        }

        ViewBase score = view.findViewBaseByName(StringDecoder.decryptString(new byte[]{}, 165));
        if (score instanceof NativeText) {
            scoreText = (NativeText) score;
        }

        ViewBase count = view.findViewBaseByName(StringDecoder.decryptString(new byte[]{}, 154));
        if (count instanceof NativeText) {
            countText = (NativeText) count;
        }

        ViewBase icon = view.findViewBaseByName(XorDecoder.decode(new byte[]{}, 137));
        if (icon instanceof NativeImage) {
            iconImage = (NativeImage) icon;
        }

        // Kept as a plain ViewBase with no type check, since updateContent only hides it.
        this.descView = view.findViewBaseByName(StringDecoder.decryptString(new byte[]{}, 214));
    }

    public void hideGuide() {
        if (guideView != null) {
            guideView.setVisibility(ViewBase.GONE);
        }
    }

    public void setMuted(boolean mute) {
        if (controller != null) {
            controller.setMuted(mute);
        }
    }

    public void setClickEnabled(boolean enable) {
        if (controller != null) {
            controller.setClickEnabled(enable);
        }
    }

    public void setProgress(int progress) {
        if (controller != null) {
            controller.setProgress(progress);
        }
    }

    /**
     * Stores the ad and the play settings that showAd uses later, then may start the blur path.
     * adModel must be non-null, because it is dereferenced here.
     */
    public void bindModel(AdModel adModel, String tag, BackUrlInfo backUrlInfo, int playMode, int position) {
        this.adModel = adModel;
        this.adModel = adModel;
        this.backUrlInfo = backUrlInfo;
        this.tag = tag;
        adModel.getAdStyle();
        this.playMode = playMode;
        this.position = position;
        // Runs after the field is set because blurBackground reads this.adModel rather than an
        // argument.
        loadImageIfMissing();
    }

    /**
     * A null icon hides the image view instead of clearing it; a null or empty title leaves the
     * template's text in place.
     */
    public void setContent(String title, Bitmap icon) {
        if (icon != null) {
            if (imageView != null) {
                imageView.setBitmap(icon);
            }
        } else {
            if (imageView != null) {
                imageView.setVisibility(ViewBase.GONE);
            }
        }
        if (titleText != null && !TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
    }

    /**
     * A listener set before bindViews, or when the template has no controller, is never
     * registered.
     */
    public void setListener(VideoListener listener) {
        if (controller != null) {
            controller.setVideoListener(listener);
        }
    }

    /** Tells the page's card listener of the card video's error, start and end. */
    public void setCardListener(final com.vivo.mobilead.unified.base.view.e0.z.AdCardListener listener) {
        // Depends on setListener, so it must follow bindViews. Errors forward only the message,
        // without the what and extra codes, and ready, pause, resume, progress, stop and buffering
        // events do nothing.
        setListener(new VideoListener() {
            @Override
            public void onVideoReady() {
            }

            @Override
            public void onVideoStart() {
                listener.a();
            }

            @Override
            public void onVideoPause() {
            }

            @Override
            public void onVideoResume() {
            }

            @Override
            public void onVideoCompletion() {
                listener.b();
            }

            @Override
            public void onVideoProgress(long position, long duration) {
            }

            @Override
            public void onVideoStop() {
            }

            @Override
            public void onBufferingUpdate(int bufferedPercent) {
            }

            @Override
            public void onVideoError(int what, int extra, String msg) {
                listener.a(msg);
            }
        });
    }

    /**
     * Destroys the player; the view references stay set.
     */
    public void release() {
        if (controller != null) {
            controller.destroy();
        }
    }

    /**
     * Only material types 2, 8 and 12 go on to blurring, and only when a video material exists. A
     * remote image is fetched through ImageLoader and blurred in its callback, possibly later.
     * Otherwise the cached bitmap is blurred at once, and a cache miss gives null, which
     * blurBackground ignores.
     */
    private void loadBlurBackground(final AdModel adModel) {
        int materialType = adModel.getMaterialType();
        VideoMaterial videoMaterial = adModel.getVideoMaterial();
        if (videoMaterial == null) {
            return;
        }
        String imageUrl = videoMaterial.getImageUrl();
        if (materialType == 2 || materialType == 8 || materialType == 12) {
            if (adModel.isRemoteImage()) {
                ImageLoader.getInstance().loadImage(imageUrl, new ImageLoadCallback() {
                    @Override
                    public void onLoaded(String url, Bitmap bitmap) {
                        blurBackground(bitmap);
                    }
                });
            } else {
                Bitmap bitmap = CacheManager.getInstance().getBitmap(imageUrl);
                blurBackground(bitmap);
            }
        }
    }

    /**
     * Blurs only a non-recycled bitmap whose ad info has a nonzero background blur setting and
     * whose orientation matches the screen, by the same rule as the tiling in showBackground.
     * Example: a 1080x1920 cover on a landscape screen is skipped, and blurBitmap keeps its
     * earlier value.
     */
    private void blurBackground(Bitmap resource){
        if (resource != null) {
            if (resource.isRecycled()) {
                return;
            }
            if (adModel.getAdInfo() == null) {
                return;
            }
            if (adModel.getAdInfo().getBackgroundBlur() == 0) {
                return;
            }
            boolean fitsScreen = false;
            boolean isPortrait = TimeUtils.isPortrait(context);
            if (isPortrait) {
                fitsScreen = resource.getWidth() <= resource.getHeight();
            } else {
                fitsScreen = resource.getWidth() >= resource.getHeight();
            }
            if (fitsScreen) {
                BlurUtils.blur(resource, 1F, 20, new BlurUtils.BlurCallback() {
                    @Override
                    public void onSuccess(final Bitmap blurBitmap) {
                        // A result that arrives while the activity is finishing is discarded, so a
                        // closing card stores no new bitmap.
                        if (!isActivityFinished(context)) {
                            if (blurBitmap != null && !blurBitmap.isRecycled()) {
                                AdCardView.this.blurBitmap = blurBitmap;
                            }
                        }
                    }
                    @Override
                    public void onFailed() {
                        // Failure is only logged; showBackground then falls back to the cached or
                        // bundled image.
                        LogUtil.print(XorDecoder.decode(new byte[]{}, 213), XorDecoder.decode(new byte[]{}, 53));
                    }
                });
            }
        }
    }

    /**
     * A context that is not an Activity counts as not finishing, so blur results are always kept
     * for it.
     */
    private boolean isActivityFinished(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return activity.isFinishing();
        }
        return false;
    }
}
