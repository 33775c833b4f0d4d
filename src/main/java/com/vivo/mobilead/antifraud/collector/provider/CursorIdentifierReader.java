/*
 * Queries a content provider at a fixed URI and returns the string in one named column of the
 * first row, or an empty string when there is no resolver or the query gives no cursor.
 */
package com.vivo.mobilead.antifraud.collector.provider;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class CursorIdentifierReader extends IdentifierReader {
    private Context context;

    public CursorIdentifierReader(Context context) {
        this.context = context;
    }

    @Override
    public final String getIdentifier() {
        Uri uri = Uri.parse(StringDecoder.decryptString(new byte[]{}, 163));
        ContentResolver resolver = this.context.getContentResolver();
        if (resolver == null) {
            return "";
        } else {
            // A null projection, selection and sort order request every column in the provider's
            // default order.
            Cursor cursor = resolver.query(uri, null, null, null, null);
            String identifier = "";
            if (cursor != null) {
                // Moves from before the first row onto the first row so that getString can read
                // it.
                cursor.moveToNext();
                identifier = cursor.getString(cursor.getColumnIndex(XorDecoder.decode(new byte[]{}, 6)));
                cursor.close();
            }

            return identifier;
        }
    }
}
