/*
 * Reads an identifier string from a content provider by invoking a provider method and checking a
 * status code in the returned Bundle. Above API 17 the call goes through an acquired
 * ContentProviderClient; below that it goes straight through the ContentResolver. Any exception
 * leaves the result empty.
 */
package com.vivo.mobilead.antifraud.collector.provider;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

public final class BundleIdentifierReader extends IdentifierReader
{
    private final Context context;

    public BundleIdentifierReader(final Context context) {
        this.context = context;
    }
    @Override
    public final String getIdentifier() {
        String result = "";
        final Uri uri = Uri.parse(XorDecoder.decode(new byte[]{}, 58));
        Bundle bundle = null;
        try {
            // An acquired client must be freed, with close() from API 24 and release() on earlier
            // versions.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR1) {
                final ContentProviderClient client = this.context.getContentResolver().acquireContentProviderClient(uri);
                if (client != null) {
                    bundle = client.call(StringDecoder.decode(new byte[]{}, 146), null, null);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        client.close();
                    }
                    else {
                        client.release();
                    }
                }
            }
            else {
                bundle = this.context.getContentResolver().call(uri, StringDecoder.decode(new byte[]{}, 60), null, null);
            }
            // A null bundle and a bundle without the status key both give -1, so only an explicit
            // 0 leads to reading the identifier.
            int code;
            if (bundle != null) {
                code = bundle.getInt(XorDecoder.decode(new byte[]{}, 226), -1);
            }
            else {
                code = -1;
            }
            // A code of 0 means the bundle carries the identifier.
            if (code == 0) {
                // getString returns null if the status is 0 but the identifier key is absent.
                result = bundle.getString(XorDecoder.decode(new byte[]{}, 106));
            }
        }
        catch (Exception ex) {}
        return result;
    }
}
