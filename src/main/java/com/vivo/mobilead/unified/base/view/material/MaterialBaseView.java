/*
 * Lays out an ad card as a full-size backdrop image under a centred container that subclasses
 * fill, and starts invisible. bindAd stores the ad and its params for the subclass. bindMaterial
 * loads the first image URL, from the cache or asynchronously, into the material view's direct
 * ImageView children and into the backdrop. The abstract size methods give the width and height
 * that createVideoView applies. Whether a card is a video card depends on videoMaterialView being
 * set, which the visibility setters check.
 */
package com.vivo.mobilead.unified.base.view.material;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdTagView;
import com.vivo.mobilead.cache2.CacheManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.callback.OnADWidgetClickListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.interactive.ActionButton;
import com.vivo.mobilead.unified.interstitial.widget.AdContainerView;
import com.vivo.mobilead.util.AdDataUtils;
import com.vivo.mobilead.util.image.loader.ImageLoader;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

/**
 * The base of an ad's material card: a backdrop image, a container for the card, the material (image or
 * video) with its title and advertiser, and the close and ad clicks handed to the media's listeners. The card
 * stays hidden until {@link #showWhenReady()}.
 */
public abstract class MaterialBaseView extends RelativeLayout {
    /** Scale of the card's design sizes. */
    protected float density = 1.0f;
    /**
     * Centred, wrap-content holder for the card; it is added after the backdrop, so it draws above
     * it.
     */
    protected FrameLayout container;
    /**
     * Fills the whole view and crops its bitmap to fill; setBlurredBackground sets that bitmap.
     */
    protected ImageView backgroundView;
    protected AdContainerView adContainer;
    /**
     * Non-null marks a video card: setVideoVisible then acts, and setBannerVisible does nothing.
     */
    protected NativeVideoView videoMaterialView;
    protected AdModel adModel;
    protected AdParams adParams;
    protected int playPosition;
    protected OnADWidgetClickListener adClickListener;
    protected ActionButton actionButton;
    protected RelativeLayout closeButton;
    protected View.OnClickListener clickListener;
    /**
     * Set only when the constructing context is itself an Activity; it stays null for any other
     * context, such as a wrapper.
     */
    protected Activity activity;
    protected View extraView;

    public MaterialBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        backgroundView = new ImageView(context);
        backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(backgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        container = new FrameLayout(context);
        LayoutParams containerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        containerParams.addRule(CENTER_IN_PARENT);
        addView(container, containerParams);
        // INVISIBLE, not GONE, so the card is measured and laid out while hidden and appears in
        // place when showWhenReady runs.
        setVisibility(INVISIBLE);
    }

    public void bindAd(AdModel adModel, AdParams adParams) {
        this.adModel = adModel;
        this.adParams = adParams;
    }

    /** A rounded background with the given eight corner radii. */
    public GradientDrawable createBackground(float[] corners) {
        // The array must hold at least eight values, an x and a y radius per corner, starting at
        // top-left and going clockwise; no colour is set.
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadii(corners);
        return background;
    }

    public AdTagView createTagView(Context context) {
        return new AdTagView(context);
    }

    /** Adds the advertiser's tag at the bottom of the parent. */
    public void bindTag(ViewGroup parent, AdModel adModel, String mediaPosId) {
        AdTagView tagView = createTagView(getContext());
        // A missing advertiser gives an empty tag rather than a null text.
        tagView.setText(adModel.getAdvertiser() == null ? "" : adModel.getAdvertiser().getName());
        // These are FrameLayout params, so the bottom-end gravity only takes effect when the
        // parent is a FrameLayout.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.END;
        parent.addView(tagView, params);
    }

    /** The backdrop: the material's picture, blurred by the card. */
    public void setBlurredBackground(String mediaId, Bitmap background) {
        backgroundView.setImageBitmap(background);
    }

    /** The card's smallest size in dp, width and height. */
    public abstract int[] getMinSize();

    public abstract int getMaterialContainerWidth();

    public abstract int getMaterialContainerHeight();

    /** Shows the card. */
    public void showWhenReady() {
        setVisibility(VISIBLE);
    }

    public void setBannerVisible(boolean visible) {
        // Acts only on an image card: once a video view exists, the container is left as it is.
        if (adContainer != null && videoMaterialView == null) {
            adContainer.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setVideoVisible(boolean visible) {
        // GONE, not INVISIBLE, so a hidden video gives up its layout space.
        if (videoMaterialView != null) {
            videoMaterialView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public AdContainerView createVideoContainer() {
        return new AdContainerView(getContext());
    }

    public NativeVideoView createVideoView() {
        NativeVideoView videoView = new NativeVideoView(getContext());
        // Sized from the subclass's container width and height, so those must be ready before this
        // is called.
        videoView.setLayoutParams(new ViewGroup.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight()));
        return videoView;
    }

    public AdContainerView createContainer() {
        return new AdContainerView(getContext());
    }

    public ImageView createBackgroundImage() {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /** Shows the ad's first picture (cached, else loaded) in the material view's image and the backdrop. */
    public void bindMaterial(View materialView, AdModel adModel) {
        // No material, no URL list or an empty list leaves both views untouched.
        if (adModel.getMaterial() == null || adModel.getMaterial().getImageUrls() == null
                || adModel.getMaterial().getImageUrls().isEmpty()) {
            return;
        }
        final String url = adModel.getMaterial().getImageUrls().get(0);
        // A cache hit shows the picture at once, on the calling thread; a miss waits for the
        // loader's callback, so the picture appears later.
        Bitmap cached = CacheManager.getInstance().getBitmap(url);
        if (cached != null) {
            showMaterial(materialView, url, cached);
            return;
        }
        ImageLoader.getInstance().loadImage(url, new ImageLoadCallback() {
            @Override
            public void onLoaded(String loadedUrl, Bitmap bitmap) {
                showMaterial(materialView, loadedUrl, bitmap);
            }
        });
    }

    private void showMaterial(View materialView, String url, Bitmap bitmap) {
        if (materialView instanceof ViewGroup) {
            // Only direct ImageView children get the bitmap, and images nested deeper are not
            // reached. A view that is not a ViewGroup gets none, while the backdrop is set in
            // every case.
            for (int i = 0; i < ((ViewGroup) materialView).getChildCount(); i++) {
                View child = ((ViewGroup) materialView).getChildAt(i);
                if (child instanceof ImageView) {
                    ((ImageView) child).setImageBitmap(bitmap);
                }
            }
        }
        setBlurredBackground(url, bitmap);
    }

    /** Shows the ad's title and icon texts; the card's own rows are made by the subclass. */
    public void bindAdInfo(AdModel adModel) {
        setContentDescription(AdDataUtils.getAppName(adModel));
    }

    /** The "ad" label over the material. */
    public View createAdInfoView(AdModel adModel, AdParams adParams) {
        AdTagView tagView = createTagView(getContext());
        tagView.setText(adModel.getAdvertiser() == null ? "" : adModel.getAdvertiser().getName());
        return tagView;
    }

    /** The ad's title (its app name) in at most maxLines lines. */
    public TextView createTitleView(int maxLines, AdModel adModel) {
        TextView title = new TextView(getContext());
        // Longer titles are cut with an ellipsis at the end of the last allowed line.
        title.setMaxLines(maxLines);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setText(AdDataUtils.getAppName(adModel));
        return title;
    }

    /** Shows the icon at iconUrl in an image view. */
    public void bindTitleView(final View view, String iconUrl) {
        // Anything but an ImageView, or a null or empty URL, is skipped with no load started.
        if (!(view instanceof ImageView) || TextUtils.isEmpty(iconUrl)) {
            return;
        }
        ImageLoader.getInstance().loadImage(iconUrl, new ImageLoadCallback() {
            @Override
            public void onLoaded(String url, Bitmap bitmap) {
                ((ImageView) view).setImageBitmap(bitmap);
            }
        });
    }
}
