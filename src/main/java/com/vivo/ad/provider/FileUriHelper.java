/*
 * Static-only wrapper that turns a file into a content URI through androidx FileProvider; the
 * authority must match a provider declared for the app, or FileProvider throws.
 */
package com.vivo.ad.provider;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/** content:// URIs for files the app shares (the downloaded APK for the installer), via androidx FileProvider. */
public final class FileUriHelper {
    private FileUriHelper() {
    }

    public static Uri getUriForFile(Context context, String authority, File file) {
        return FileProvider.getUriForFile(context, authority, file);
    }
}
