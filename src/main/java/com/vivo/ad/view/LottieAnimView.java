/*
 * Lottie view that plays an animation from an unpacked folder when its data.json can be read, else
 * from a URL, and starts playback only when one of them was used. Images the JSON refers to are
 * decoded from the folder's images subdirectory on demand. stop cancels playback.
 */
package com.vivo.ad.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.airbnb.lottie.LottieAnimationView;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;

/**
 * The interactive element's animation (a Lottie view). Its source is the folder a downloaded animation zip was
 * unpacked into (data.json and images/), else its URL.
 */
public class LottieAnimView extends LottieAnimationView {
    private int type;
    private ShakeManager shakeManager;

    public LottieAnimView(Context context) {
        super(context);
    }

    /** The element's action type (see AdActionModel). */
    public void setType(int type) {
        this.type = type;
    }

    public void setShakeManager(ShakeManager shakeManager) {
        this.shakeManager = shakeManager;
    }

    public void stop() {
        cancelAnimation();
    }

    /** Plays the animation unpacked into folder, else the one at url; nothing without either. */
    public void setAnimationSource(final String folder, String url) {
        // An empty folder, a missing data.json or any read failure all give null here, so the URL
        // is tried next.
        String json = TextUtils.isEmpty(folder) ? null : readText(new File(folder, "data.json"));
        if (json != null) {
            // Each image asset is loaded by its file name from folder/images; a missing or
            // undecodable file makes decodeFile return null.
            setImageAssetDelegate(asset -> BitmapFactory.decodeFile(
                    new File(new File(folder, "images"), asset.getFileName()).getAbsolutePath()));
            // The URL is passed as the cache key for the JSON animation.
            setAnimationFromJson(json, url);
        } else if (!TextUtils.isEmpty(url)) {
            setAnimationFromUrl(url);
        } else {
            // With neither source the method returns before playAnimation, leaving any earlier
            // animation as it was.
            return;
        }
        playAnimation();
    }

    private static String readText(File file) {
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Chunks of up to 8192 bytes are copied until read reports no more data.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // Bytes are decoded as UTF-8 only after the whole file is read, so a multi-byte
            // character split across chunks stays intact.
            return out.toString("UTF-8");
        } catch (Exception e) {
            // Any I/O or decoding error is treated the same as a missing file.
            return null;
        }
    }
}
