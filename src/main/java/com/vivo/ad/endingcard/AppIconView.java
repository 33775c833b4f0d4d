/*
 * Shows an app icon on top of ClickableView and forwards taps. loadImage decodes the byte array
 * first and reads the file only when the bytes are missing or fail to decode. onClick passes the
 * click with a config built from the touch coordinates that ClickableView keeps.
 */
package com.vivo.ad.endingcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.vivo.ad.view.ClickableView;
import com.vivo.mobilead.nnative.viewcallback.S15View;

import java.io.File;

/** The app icon of the ending card: a rounded image that hands its clicks to a widget listener. */
public class AppIconView extends ClickableView implements S15View {
    public AppIconView(Context context, int cornerRadius) {
        super(context, cornerRadius);
    }

    /** Shows the icon from its bytes, else from its file. */
    public void loadImage(byte[] data, File file) {
        Bitmap bitmap = null;
        if (data != null && data.length > 0) {
            bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        }
        if (bitmap == null && file != null && file.exists()) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        // When neither source decodes, the image already shown stays.
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    @Override
    public void onClick(View v) {
        // With no widget listener set, a click is ignored.
        if (widgetClickListener != null) {
            widgetClickListener.onWidgetClick(v, ClickableView.clickConfig(v, touchRawX, touchRawY, touchX, touchY));
        }
    }
}
