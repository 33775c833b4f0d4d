/*
 * Stacks two bitmap-backed card layers, puts the caller's content on the back layer, and on
 * startAnimators swings the two layers apart. Both animators run for duration ms: the back layer's
 * property goes from 0 to 5 and the front layer's from 0 to -5. Only the back animator carries the
 * listener from setAnimatorListener. The layers exist only when the (Context, float) constructor
 * is used, because it sets scale and then calls initLayers.
 */
package com.vivo.mobilead.unified.base.view.animated;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vivo.mobilead.util.BitmapUtils;
import com.vivo.mobilead.util.DensityUtils;

public class SwayCardView extends AnimatableView {

    /**
     * Multiplier applied to every dp size and to both bitmaps.
     */
    private float scale;
    private FrameLayout frontLayer;
    private ObjectAnimator frontLayerAnimator;
    private FrameLayout backLayer;
    private ObjectAnimator backLayerAnimator;
    /**
     * 200 ms normally; setAnimationEnable(false) drops it to 0.
     */
    private int duration = 200;

    public SwayCardView(Context context, float scale) {
        this(context, null);
        // scale is assigned before initLayers because every layer size and both bitmap scales read
        // it; the two-argument constructor alone never builds the layers.
        this.scale = scale;

        initLayers();
    }

    public SwayCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * For example, a 100 by 200 bitmap with scale 2 becomes 200 by 400, with filtering on.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, float scale) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private void initLayers() {
        int padding = DensityUtils.dip2px(getContext(), 24 * scale);
        // Both layers use the same image size of 268 by 479.3 units (times scale) inside a 24-unit
        // padding.
        int width = DensityUtils.dip2px(getContext(), 268 * scale);
        int height = DensityUtils.dip2px(getContext(), 479.3f * scale);
        FrameLayout.LayoutParams frontParams = new FrameLayout.LayoutParams(width, height);

        frontLayer = new FrameLayout(getContext());
        Bitmap frontBitmap = scaleBitmap(BitmapUtils.loadBitmap(getContext(), StringDecoder.decryptString(new byte[]{}, 239)), scale);
        ImageView frontImage = new ImageView(getContext());
        frontImage.setScaleType(ImageView.ScaleType.FIT_XY);
        frontImage.setImageBitmap(frontBitmap);
        frontLayer.addView(frontImage);
        frontImage.setLayoutParams(frontParams);
        frontLayer.setPadding(padding, padding, padding, padding);
        // The front layer is added first and the back layer second, so the back layer is drawn
        // over the front.
        addView(frontLayer);

        Bitmap backBitmap = scaleBitmap(BitmapUtils.loadBitmap(getContext(), XorDecoder.decode(new byte[]{}, 150)), scale);
        FrameLayout.LayoutParams backParams = new FrameLayout.LayoutParams(width, height);
        backLayer = new FrameLayout(getContext());
        ImageView backImage = new ImageView(getContext());
        backImage.setScaleType(ImageView.ScaleType.FIT_XY);
        backImage.setImageBitmap(backBitmap);
        backLayer.addView(backImage);
        backImage.setLayoutParams(backParams);
        backLayer.setPadding(padding, padding, padding, padding);
        addView(backLayer);

    }

    @Override
    public void addContent(View view) {
        // Does nothing before initLayers has run or for a null view.
        if (backLayer != null && view != null) {
            // The content is wrapped with 35.6-unit top and bottom padding and placed above the
            // back layer's image.
            int padding = DensityUtils.dip2px(getContext(), 35.6f * scale);
            FrameLayout wrapper = new FrameLayout(getContext());
            wrapper.addView(view);
            wrapper.setPadding(0, padding, 0, padding);
            backLayer.addView(wrapper);
        }
    }

    @Override
    public void startAnimators() {
        // Leaves a running back animator alone.
        if (backLayerAnimator != null && backLayerAnimator.isStarted()) {
            return;
        }
        // already rotated to either end position, or not laid out yet
        if (frontLayer == null || frontLayer.getRotation() == 5.0f) {
            return;
        }
        if (frontLayer.getRotation() == -5.0f) {
            return;
        }
        // Both layers render into hardware layers while they animate.
        backLayer.setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());
        backLayerAnimator = ObjectAnimator.ofFloat(backLayer, XorDecoder.decode(new byte[]{}, 145),
                0.0f, 5.0f);
        backLayerAnimator.setDuration(duration);
        // Only the back animator reports to the listener; the front animator runs for the same
        // duration with no listener.
        backLayerAnimator.addListener(animatorListener);
        frontLayer.setLayerType(View.LAYER_TYPE_HARDWARE, new Paint());
        frontLayerAnimator = ObjectAnimator.ofFloat(frontLayer, XorDecoder.decode(new byte[]{}, 61),
                0, -5);
        frontLayerAnimator.setDuration(duration);

        backLayerAnimator.start();
        frontLayerAnimator.start();
    }

    @Override
    public void cancelAnimators() {
        if (backLayerAnimator != null) {
            // The listener is removed after cancel, so a running animator still delivers its end
            // callback to it.
            backLayerAnimator.cancel();
            backLayerAnimator.removeListener(animatorListener);
        }
        if (frontLayerAnimator != null) {
            frontLayerAnimator.cancel();
        }
    }

    @Override
    public void setAnimationEnable(boolean animationEnable) {
        super.setAnimationEnable(animationEnable);
        if (!animationEnable) {
            // A zero duration makes the next start jump straight to the end values. If the front
            // layer already sits at 5 or -5, startAnimators returns early instead.
            duration = 0;
            startAnimators();
        }
    }

    @Override
    public void setAnimatorListener(Animator.AnimatorListener animatorListener) {
        // Only stored; it takes effect when startAnimators next builds the back animator, whereas
        // ProgressClipView also attaches it to an existing one.
        this.animatorListener = animatorListener;
    }
}
