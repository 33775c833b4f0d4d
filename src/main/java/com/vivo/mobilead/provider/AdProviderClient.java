/*
 * Queries and writes content providers whose URIs come from decoded prefixes chosen by an integer
 * provider type. query reads one string column from the first row, and bulkInsert pushes rows and
 * reports whether any were accepted. Both return a neutral value (null or false) for an unknown
 * type or on any exception, logging through DebugLog.
 */
package com.vivo.mobilead.provider;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class AdProviderClient {

    private Context context;

    public AdProviderClient(Context context) {
        this.context = context;
    }

    /**
     * Only types 6 and 7 are writable; contentInfo is appended to the decoded prefix, so for
     * example type 6 with "x" targets the type-6 prefix followed by "x".
     */
    public boolean bulkInsert(int providerType, String contentInfo, ContentValues[] contentValues) {
        Uri uri = null;
        switch (providerType) {
            case 6:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 202) + contentInfo);
                break;
            case 7:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 241) + contentInfo);
                break;
            default:
                break;
        }
        // Any other type yields no URI, so nothing is sent.
        if (uri == null) {
            return false;
        }
        try {
            int ret = context.getContentResolver().bulkInsert(uri, contentValues);
            DebugLog.logDebug(XorDecoder.decode(new byte[]{}, 33), StringDecoder.decode(new byte[]{}, 150) + ret);
            // bulkInsert returns the number of rows inserted, so success means at least one row;
            // an empty array gives 0 and false.
            return ret != 0;
        } catch (Exception e) {
            DebugLog.logError(StringDecoder.decode(new byte[]{}, 61), XorDecoder.decode(new byte[]{}, 143));
        }
        return false;
    }


    /**
     * Types 0 to 5 are readable; types 0, 3 and 5 use a fixed URI and ignore contentInfo.
     */
    public String query(int providerType, String contentInfo) {
        Uri uri = null;
        switch (providerType) {
            case 0:
                uri = Uri.parse(XorDecoder.decode(new byte[]{}, 201));
                break;
            case 1:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 237) + contentInfo);
                break;
            case 2:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 105) + contentInfo);
                break;
            case 3:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 109));
                break;
            case 4:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 13) + contentInfo);
                break;
            case 5:
                uri = Uri.parse(StringDecoder.decode(new byte[]{}, 51));
                break;
            default:
                break;
        }

        if (uri == null) {
            return null;
        }

        Cursor cursor = null;
        String result = null;
        try {
            cursor = context.getContentResolver().query(uri, null, null, null, null);
            if (cursor != null) {
                // Only the first row is read; an empty cursor leaves the result null.
                if (cursor.moveToNext()) {
                    // If the column is absent getColumnIndex returns -1 and getString throws,
                    // which the catch turns into a null result.
                    int columnIndex = cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 200));
                    result = cursor.getString(columnIndex);
                }
            } else {
                DebugLog.logDebug(StringDecoder.decode(new byte[]{}, 68), StringDecoder.decode(new byte[]{}, 156));
            }
        } catch (Exception e) {
            DebugLog.logError(StringDecoder.decode(new byte[]{}, 141), XorDecoder.decode(new byte[]{}, 6));
        } finally {
            // Closed in finally, so the cursor is released on every path, including an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

}
