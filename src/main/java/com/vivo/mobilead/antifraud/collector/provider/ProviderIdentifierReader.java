/*
 * Queries a content provider URI and returns the string in a named column of the first row, or an
 * empty string.
 */
package com.vivo.mobilead.antifraud.collector.provider;

import app.crypto.text.StringDecoder;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public final class ProviderIdentifierReader extends IdentifierReader
{
    private Context context;

    public ProviderIdentifierReader(final Context context) {
        this.context = context;
    }
    @Override
    public final String getIdentifier() {
        String s = "";
        try {
            final Cursor cursor = this.context.getContentResolver().query(Uri.parse(StringDecoder.decode(new byte[]{}, 131)), null, null, new String[0], null);
            if (cursor != null) {
                cursor.moveToFirst();
                final int column = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 237));
                // getColumnIndex gives -1 for an absent column, leaving s as "".
                if (column >= 0) {
                    s = cursor.getString(column);
                }
                cursor.close();
            }
        }
        catch (Throwable t) {
            return "";
        }
        return s;
    }
}
