/*
 * Holds an ImageView as a template view's native view and swaps its bitmap between two images the
 * page supplies: index 0 for muted and index 1 for sound on. The view's selected state follows the
 * muted state.
 */
package com.vivo.mobilead.unified.base.m.e;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/**
 * The mute button of the reward page's template: shows the muted (showMuted()) or the sound-on (showUnmuted())
 * image. getFragmentName() and getFragmentUnName() give image names the template sets; no template here sets
 * them, so the page gives its own (setImages(Bitmap[])).
 */
public class TemplateMuteView extends NativeViewBase {
    private final ImageView imageView;
    /**
     * Null until setImages is called. A shorter array leaves the missing state without its image.
     */
    private Bitmap[] images;

    public TemplateMuteView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        imageView = new ImageView(context.forViewConstruction());
        __mNative = imageView;
    }

    /** The template's image name of the muted state. */
    public String getFragmentName() {
        return null;
    }

    /** The template's image name of the sound-on state. */
    public String getFragmentUnName() {
        return null;
    }

    /** The muted and the sound-on image. */
    public void setImages(Bitmap[] images) {
        this.images = images;
    }

    /** Shows the muted state. */
    public void showMuted() {
        // With no image at index 0, the bitmap is left as it was and only the selected state
        // changes.
        if (images != null && images.length > 0) {
            imageView.setImageBitmap(images[0]);
        }
        imageView.setSelected(true);
    }

    /** Shows the sound-on state. */
    public void showUnmuted() {
        // This needs index 1, so an array of one image never shows a sound-on bitmap.
        if (images != null && images.length > 1) {
            imageView.setImageBitmap(images[1]);
        }
        imageView.setSelected(false);
    }
}
