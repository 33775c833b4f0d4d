/*
 * Shows a splash by removing any earlier view, decoding the image through the presenter's
 * displayer, and adding a full-size, centre-cropped ImageView to the request's container. It then
 * marks the policy shown and starts the close timer.
 */
package app.splash;

import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Puts the splash image into the request's container, and takes it out again.
 */
public class SplashRenderer {

    private ImageView view;

    public void show(SplashRequest request, SplashAdPresenter presenter) {
        // The old view leaves the layout before decode recycles its bitmap, so it never draws a
        // recycled image.
        release();
        view = new ImageView(request.container.getContext());
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setImageBitmap(presenter.displayer.decode(request.imageData));
        request.container.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        presenter.policy.markShown();
        presenter.timer.start(presenter);
    }

    public void release() {
        // A view that was never attached is only forgotten.
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
