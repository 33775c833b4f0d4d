/*
 * Builds an animated native ad card and holds back its display until the entry animation is done.
 * bindAd first lets the base class bind the model. buildMaterialLayout then builds a vertical
 * column: a media area with ad info and a close button on top of it, a title, an optional
 * advertiser row, an action button and optional download info. That column is wrapped in a
 * ProgressClipView when styleType is 52 and in a SwayCardView otherwise, then added to the
 * container. The wrapper's end listener and setAnimationEnable both set animationFinished, which
 * showWhenReady checks before passing on to the base class.
 */
package com.vivo.mobilead.unified.base.view.animated;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.view.AdTagView;
import com.vivo.mobilead.unified.base.AdParams;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.vivo.mobilead.unified.base.view.material.MaterialBaseView;
import com.vivo.mobilead.unified.base.view.interactive.ActionButton;
import com.vivo.mobilead.unified.base.view.interactive.ExceptionJumpAdView;
import com.vivo.mobilead.util.AdCheckUtils;
import com.vivo.mobilead.util.AdColorUtils;
import com.vivo.mobilead.util.AdDataUtils;
import com.vivo.mobilead.util.AdLayoutUtils;
import com.vivo.mobilead.util.AdViewBinder;
import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.BlurUtils;
import com.vivo.mobilead.util.DensityUtils;

public class NativeMaterialView extends MaterialBaseView {

    /**
     * Set only by the (Context, int) constructor; the other constructors leave it at 0, which
     * bindAd sends to the SwayCardView branch.
     */
    private int styleType;
    /**
     * Created only on the non-video path of buildMaterialLayout, so on the video path it stays
     * null and setBlurredBackground skips the direct bitmap assignment.
     */
    private ImageView backgroundImage;
    /**
     * Wrapper that carries the entry animation around the material column; bindAd picks its type
     * from styleType.
     */
    private AnimatableView contentView;
    /**
     * Becomes true once the wrapper's animator reports its end or animation is switched off;
     * showWhenReady does nothing until then.
     */
    private boolean animationFinished;


    public NativeMaterialView(@NonNull Context context, int styleType) {
        // Delegates first and assigns styleType afterwards, because Java requires the this(...)
        // call to come first; the value is read later by bindAd.
        this(context, null);
        this.styleType = styleType;
    }

    public NativeMaterialView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeMaterialView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public GradientDrawable createBackground(float[] corners) {
        // Keeps the corner shape from the base drawable and only replaces its fill colour.
        GradientDrawable background = super.createBackground(corners);
        background.setColor(Color.parseColor(StringDecoder.decryptString(new byte[]{}, 165)));
        return background;
    }

    @Override
    public AdTagView createTagView(Context context) {
        AdTagView adTagView = new AdTagView(context);
        // These paddings and the text size of 10 are fixed values, not multiplied by density like
        // the other sizes in this class.
        int horizontalPadding = DensityUtils.dip2px(getContext(), 4);
        int verticalPadding = DensityUtils.dip2px(getContext(), 2);
        adTagView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        adTagView.setTextStyle(10, Color.WHITE);
        return adTagView;
    }

    @Override
    public void bindAd(final AdModel model, AdParams adParams) {
        // buildMaterialLayout works from the adModel and adParams fields rather than these
        // arguments, so the base bind runs before anything else here.
        super.bindAd(model, adParams);

        // With no params the tag is bound with an empty string.
        String mediaPosId = adParams == null ? "" : adParams.getSourceAppend();
        int backgroundColor = AdColorUtils.getBackgroundColor(model);
        setBackgroundColor(backgroundColor);
        // The tag is added only when the model has advertiser info; buildMaterialLayout uses the
        // same check to decide on the advertiser row.
        if (AdCheckUtils.hasAdvertiserInfo(model)) {
            bindTag(this.container, model, mediaPosId);
        }

        LinearLayout materialLayout = buildMaterialLayout();
        // 52 selects the clip reveal; any other value, including the default 0, selects the
        // swaying card.
        if (styleType == 52) {
            materialLayout.setBackgroundColor(Color.parseColor(XorDecoder.decode(new byte[]{}, 184)));
            ProgressClipView progressClipView = new ProgressClipView(getContext());
            contentView = progressClipView;
            // The column sits inside the clip view with 32.67 by 48 units (times density) of
            // padding, so the reveal band and its edge drawables span a frame larger than the
            // column.
            int horizontalPadding = DensityUtils.dip2px(getContext(), 32.67f * density);
            int verticalPadding = DensityUtils.dip2px(getContext(), 48 * density);
            progressClipView.setPadding(horizontalPadding, verticalPadding,
                    horizontalPadding, verticalPadding);
            progressClipView.addView(materialLayout);
        } else {
            // SwayCardView takes the column through addContent into its back layer rather than as
            // a direct child.
            contentView = new SwayCardView(getContext(), density);
            materialLayout.setBackgroundColor(Color.parseColor(XorDecoder.decode(new byte[]{}, 230)));
            contentView.addContent(materialLayout);
        }
        // Clears this view's own padding so nothing insets the container and wrapper.
        setPadding(0, 0, 0, 0);
        // Set after the wrapper exists; ProgressClipView also attaches it to an animator it has
        // already built, while SwayCardView only stores it for its next start.
        contentView.setAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The flag is set before the retry so this showWhenReady call gets past its guard.
                animationFinished = true;
                showWhenReady();
            }
        });
        container.addView(contentView);
        setBannerVisible(AdDataUtils.isBannerVisible(model));
    }

    @Override
    public void setBlurredBackground(final String mediaId, Bitmap background) {
        // A missing or recycled bitmap skips the blur entirely.
        if (background != null && !background.isRecycled()) {
            // The unblurred bitmap goes straight into the image view, which exists only on the
            // image path.
            if (backgroundImage != null) {
                backgroundImage.setImageBitmap(background);
                if (backgroundView != null) {
                    backgroundView.setImageBitmap(background);
                }
            }
            // Shrinks the bitmap to a third of the media area before blurring; for example, an 804
            // by 643 px area gives a 268 by 214 px bitmap.
            background = BlurUtils.scaleBitmap(background, getMaterialContainerWidth() / 3,
                    getMaterialContainerHeight() / 3);
            BlurUtils.blur(background, 3.0f, 50, new BlurUtils.BlurCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    if (adContainer != null) {
                        ImageView imageView = new ImageView(NativeMaterialView.this.getContext());
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setImageBitmap(bitmap);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        // Index 0 places the blurred image beneath every other child of the media
                        // container, so the media, ad info and close button stay on top.
                        adContainer.addView(imageView, 0, layoutParams);
                    }
                    setVideoVisible(true);
                }

                @Override
                public void onFailed() {
                    // Same outcome as on success, minus the blurred layer, so a failed blur never
                    // leaves the video hidden.
                    setVideoVisible(true);
                }
            });
        } else {
            // Without a usable bitmap the video is shown only for video material.
            setVideoVisible(AdDataUtils.getMaterialType(adModel) == AdDataUtils.MATERIAL_VIDEO);
        }
    }

    private LinearLayout buildMaterialLayout() {
        // Shared inset of 12 units (times density) for the ad info, close button, title and
        // advertiser row.
        final int padding = DensityUtils.dip2px(getContext(), 12 * density);
        LinearLayout materialLayout = new LinearLayout(getContext());
        // The column is as wide as the media area, so the title and button lay out within that
        // width.
        materialLayout.setLayoutParams(new FrameLayout.LayoutParams(getMaterialContainerWidth(), FrameLayout.LayoutParams.WRAP_CONTENT));
        materialLayout.setOrientation(LinearLayout.VERTICAL);
        // material type 4 is a video ad, anything else shows an image
        if (AdDataUtils.getMaterialType(adModel) == AdDataUtils.MATERIAL_VIDEO) {
            // Both branches reset the play position to zero before a container is created.
            playPosition = 0;
            adContainer = createVideoContainer();
            videoMaterialView = createVideoView();
            // Stays null when no params were given and is passed on as it is.
            Boolean adParamsHasAudioFocus = adParams != null ? adParams.getAudioFocus() : null;
            videoMaterialView.bindData(adModel, adParams != null ? adParams.getSourceAppend() : "",
                    StringDecoder.decryptString(new byte[]{}, 62), adParamsHasAudioFocus);
            // Copies the video view's own layout params so it keeps the size it already asked for
            // inside the container.
            adContainer.addView(videoMaterialView, new LinearLayout.LayoutParams(videoMaterialView.getLayoutParams()));
            adContainer.setOnADWidgetClickListener(adClickListener);
            bindMaterial(videoMaterialView, adModel);
        } else {
            playPosition = 0;
            adContainer = createContainer();
            backgroundImage = createBackgroundImage();
            // On the image path the background image fills the container, and setBlurredBackground
            // later supplies its bitmap.
            adContainer.addView(backgroundImage, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            adContainer.setOnADWidgetClickListener(adClickListener);
            bindMaterial(adContainer, adModel);
        }
        // The media area always gets the fixed getMaterialContainerWidth by
        // getMaterialContainerHeight size, whichever branch built it.
        materialLayout.addView(adContainer, new LinearLayout.LayoutParams(getMaterialContainerWidth(), getMaterialContainerHeight()));

        bindAdInfo(adModel);
        View adInfoView = createAdInfoView(adModel, adParams);
        RelativeLayout.LayoutParams adInfoLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The ad info sits at the media container's top left, inset by the shared padding.
        adInfoLayoutParams.topMargin = padding;
        adInfoLayoutParams.leftMargin = padding;
        adContainer.addView(adInfoView, adInfoLayoutParams);

        int closeButtonSize = DensityUtils.dp2px(getContext(), 24 * density);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(
                closeButtonSize, closeButtonSize);
        // The close button goes to the top right, with the same inset from the top and right
        // edges.
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.setMargins(0, padding, padding, 0);
        adContainer.addView(buildCloseButton(), closeParams);

        TextView title = createTitleView(2, adModel);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.setMargins(padding, padding, padding, 0);
        materialLayout.addView(title, titleParams);

        // The advertiser row appears only with advertiser info, the same check bindAd uses for the
        // tag.
        if (AdCheckUtils.hasAdvertiserInfo(adModel)) {
            LinearLayout titleRow = buildTitleRow();
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DensityUtils.dip2px(getContext(), 24 * density));
            rowParams.topMargin = padding;
            rowParams.leftMargin = padding;
            rowParams.rightMargin = padding;
            materialLayout.addView(titleRow, rowParams);
        }

        actionButton = new ActionButton(getContext());
        actionButton.applyStyle();
        actionButton.setText(adModel);
        actionButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16 * density);
        actionButton.setOnAWClickListener(adClickListener);

        // The button is fixed at 244 by 48 units (times density), set both on the view and on its
        // params, and centred horizontally in the column.
        int buttonWidth = DensityUtils.dip2px(getContext(), 244 * density);
        int buttonHeight = DensityUtils.dip2px(getContext(), 48 * density);
        actionButton.setWidth(buttonWidth);
        actionButton.setHeight(buttonHeight);

        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
        buttonParams.topMargin = DensityUtils.dip2px(getContext(), 28.67f * density);
        buttonParams.gravity = Gravity.CENTER_HORIZONTAL;
        materialLayout.addView(actionButton, buttonParams);


        // When download info fits, it goes under the button with an 8-unit top gap; otherwise the
        // button gets a 28-unit bottom margin so the column does not end flush against it.
        if (AdLayoutUtils.canAddDownloadInfo(activity, materialLayout, adModel)) {
            int height = DensityUtils.dip2px(getContext(), 20.67f * density);
            LinearLayout.LayoutParams downloadParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    height);
            downloadParams.topMargin = DensityUtils.dip2px(getContext(), 8 * density);
            downloadParams.gravity = Gravity.CENTER_HORIZONTAL;
            extraView = AdLayoutUtils.addDownloadInfo(activity, materialLayout, downloadParams, adModel,
                    (int) (12 * density), extraView, adClickListener);
        } else {
            // buttonParams is the same object the button was added with, so setting the margin
            // after addView still applies at layout.
            buttonParams.bottomMargin = DensityUtils.dip2px(getContext(), 28 * density);
        }

        AdViewBinder.bindView(activity, 5, adModel, actionButton);
        return materialLayout;
    }

    private RelativeLayout buildCloseButton() {
        // The icon is 8 units square (times density), centred inside the close box.
        int contentHeight = DensityUtils.dip2px(getContext(), 8 * density);
        closeButton = new RelativeLayout(getContext());
        closeButton.setContentDescription(XorDecoder.decode(new byte[]{}, 247));
        ImageView closeIcon = new ImageView(getContext());
        closeIcon.setImageDrawable(BitmapUtils.loadDrawable(getContext(), StringDecoder.decryptString(new byte[]{}, 112)));
        RelativeLayout.LayoutParams closeIconLayoutParams = new RelativeLayout.LayoutParams(contentHeight, contentHeight);
        closeIconLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        closeButton.addView(closeIcon, closeIconLayoutParams);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks go to clickListener, not to the adClickListener used by the other
                // widgets.
                clickListener.onClick(v);
            }
        });
        // A 12-unit radius is half of the 24-unit close box side, so the box is drawn as a circle
        // when both unit conversions agree.
        float radius = DensityUtils.dip2px(getContext(), 12 * density);
        // GradientDrawable takes an x and a y radius for each of the four corners, hence eight
        // equal values.
        float[] radii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(Color.parseColor(StringDecoder.decryptString(new byte[]{}, 118)));
        gradientDrawable.setCornerRadii(radii);
        closeButton.setBackground(gradientDrawable);
        return closeButton;
    }

    private LinearLayout buildTitleRow() {
        // The icon is a square as tall as the 24-unit row.
        int height = DensityUtils.dip2px(getContext(), 24 * density);
        LinearLayout row = new LinearLayout(getContext());
        ExceptionJumpAdView advertiserInfoView = new ExceptionJumpAdView(getContext(),
                DensityUtils.dip2px(getContext(), 4 * density));
        advertiserInfoView.setOnADWidgetClickListener(adClickListener);
        row.addView(advertiserInfoView, height, height);
        bindTitleView(advertiserInfoView, AdDataUtils.getIconUrl(adModel));


        // The name label is one line, cut with an ellipsis at the end, with no font padding so it
        // fits the 24-unit row.
        TextView advertiserText = new TextView(getContext());
        advertiserText.setTextColor(Color.parseColor(XorDecoder.decode(new byte[]{}, 254)));
        advertiserText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12 * density);
        advertiserText.setMaxLines(1);
        advertiserText.setEllipsize(TextUtils.TruncateAt.END);
        advertiserText.setIncludeFontPadding(false);

        advertiserText.setText(AdDataUtils.getAppName(adModel));
        advertiserText.setText(adModel.getAdvertiser().getName());

        LinearLayout.LayoutParams advertiserParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        advertiserParams.leftMargin = DensityUtils.dip2px(getContext(), 8 * density);
        advertiserParams.gravity = Gravity.CENTER_VERTICAL;

        row.addView(advertiserText, advertiserParams);
        return row;
    }

    @Override
    public int getMinSize()[] {
        return new int[]{240, 377};
    }

    @Override
    public int getMaterialContainerWidth() {
        // The same 268-unit width as the card layers SwayCardView builds.
        return DensityUtils.dip2px(getContext(), 268 * density);
    }

    @Override
    public int getMaterialContainerHeight() {
        return DensityUtils.dip2px(getContext(), 214.33f * density);
    }

    @Override
    public void showWhenReady() {
        // Holds the show back while the entry animation runs; the end listener from bindAd calls
        // this again after setting the flag.
        if (!animationFinished) {
            return;
        }
        super.showWhenReady();
    }

    /**
     * Enabling clears the flag, so the card stays hidden until the wrapper's animator ends.
     * Disabling sets it, so showWhenReady proceeds at once. The flag changes even before bindAd,
     * when there is no wrapper yet.
     */
    public void setAnimationEnable(boolean animationEnable) {
        if (contentView != null) {
            contentView.setAnimationEnable(animationEnable);
        }
        animationFinished = !animationEnable;
    }
}
