/*
 * Resolves a picture name to a Bitmap by trying the app's drawable resources first, then an asset
 * with the same name. The other methods are aliases of this lookup or wrap its result in a
 * BitmapDrawable.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/** Loads a picture by name: a drawable resource of the app, else an asset file of that name. */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    public static Bitmap getBitmapByName(Context context, String name) {
        if (context == null || name == null || name.isEmpty()) {
            return null;
        }
        // getIdentifier returns 0 when no drawable has this name, and then the resource path is
        // skipped.
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        if (id != 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), id);
            // A resource that exists but decodes to null still falls through to the asset lookup.
            if (bitmap != null) {
                return bitmap;
            }
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            // A missing asset makes open throw, which the catch below turns into null.
            // decodeStream returns null for data it cannot decode.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on every path, including when open failed and in is still null, because
            // closeQuietly skips nulls.
            IoUtils.closeQuietly(in);
        }
    }

    public static Bitmap getBitmap(Context context, String name) {
        return getBitmapByName(context, name);
    }

    public static Bitmap loadBitmap(Context context, String name) {
        return getBitmapByName(context, name);
    }

    public static Drawable getDrawable(Context context, String name) {
        Bitmap bitmap = getBitmapByName(context, name);
        // Returns null when neither the resource nor the asset yields a bitmap.
        return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
    }

    public static Drawable loadDrawable(Context context, String name) {
        return getDrawable(context, name);
    }
}
