/*
 * Backs a template image with an ImageView that is built once in the constructor and handed to the
 * base class as its native view. Pictures reach it through two setters, one for a bitmap and one
 * for a drawable; getSrc only returns the src field.
 */
package com.vivo.advv.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.NativeViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

/** An image of a template, drawn by an ImageView; src is the image's address from the template. */
public class NativeImage extends NativeViewBase {
    private final ImageView imageView;
    private String src;

    public NativeImage(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        // The ImageView is built from the context's forViewConstruction() and assigned to
        // __mNative, so the base class holds this same view as its native view.
        imageView = new ImageView(context.forViewConstruction());
        __mNative = imageView;
    }

    public String getSrc() {
        return src;
    }

    /** Shows the drawable; refresh asks for a redraw at once. */
    public void setImageDrawable(Drawable drawable, boolean refresh) {
        imageView.setImageDrawable(drawable);
        // With refresh false the drawable is still set; only the extra invalidate() call is
        // skipped.
        if (refresh) {
            imageView.invalidate();
        }
    }

    public void setBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }
}
