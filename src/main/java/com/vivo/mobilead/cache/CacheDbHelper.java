/*
 * Opens the local cache database through SQLiteOpenHelper and manages its schema by rebuilding it.
 * onCreate runs the CREATE statement built by buildCreateSql, and both upgrade and downgrade drop
 * the table with buildDropSql and then call onCreate again, so any version change discards the
 * stored rows. The constructors chain down to the four-argument form, filling in a decoded
 * database name, schema version 4 and the default cursor factory. Each SQL step catches its own
 * exception and only logs it, so a failed create or drop leaves the database without the table
 * instead of failing the open.
 */
package com.vivo.mobilead.cache;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.vivo.mobilead.util.LogUtil;

public class CacheDbHelper extends SQLiteOpenHelper {


    /**
     * Uses the application context so the helper holds no reference to a shorter-lived context
     * such as an Activity.
     */
    public CacheDbHelper(Context context) {
        this(context.getApplicationContext(),
                StringDecoder.decryptString(new byte[]{}, 29));
    }

    public CacheDbHelper(Context context, String name) {
        // Version 4 is the schema version; raising it makes SQLiteOpenHelper call onUpgrade, which
        // here drops and recreates the table.
        this(context, name, 4);
    }

    public CacheDbHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public CacheDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    /**
     * Concatenates decoded SQL fragments around tableName into a single statement, and the whole
     * column list lives in these fragments.
     */
    private String buildCreateSql(String tableName) {
        return StringDecoder.decryptString(new byte[]{}, 198)
                + tableName
                + StringDecoder.decryptString(new byte[]{}, 23) +
                XorDecoder.decode(new byte[]{}, 138)
                + XorDecoder.decode(new byte[]{}, 157)
                + StringDecoder.decryptString(new byte[]{}, 182) +
                XorDecoder.decode(new byte[]{}, 185)
                + XorDecoder.decode(new byte[]{}, 220)
                + StringDecoder.decryptString(new byte[]{}, 107) +
                XorDecoder.decode(new byte[]{}, 121)
                + StringDecoder.decryptString(new byte[]{}, 191) +
                StringDecoder.decryptString(new byte[]{}, 26) +
                XorDecoder.decode(new byte[]{}, 111)
                + StringDecoder.decryptString(new byte[]{}, 161) +
                XorDecoder.decode(new byte[]{}, 185)
                + StringDecoder.decryptString(new byte[]{}, 105) +
                XorDecoder.decode(new byte[]{}, 85)
                + StringDecoder.decryptString(new byte[]{}, 230)
                + XorDecoder.decode(new byte[]{}, 72)
                + StringDecoder.decryptString(new byte[]{}, 68) +
                XorDecoder.decode(new byte[]{}, 67)
                + StringDecoder.decryptString(new byte[]{}, 193) + StringDecoder.decryptString(new byte[]{}, 118) +
                StringDecoder.decryptString(new byte[]{}, 12)
                + StringDecoder.decryptString(new byte[]{}, 50);
    }

    private String buildDropSql(String tableName) {
        return StringDecoder.decryptString(new byte[]{}, 98) + tableName;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Errors are logged and not rethrown, so opening the database still goes ahead if creation
        // fails.
        try {
            createTables(db);
        } catch (Exception e) {
            LogUtil.logError(StringDecoder.decryptString(new byte[]{}, 25),
                    StringDecoder.decryptString(new byte[]{}, 87) + e);
        }
    }

    private void createTables(SQLiteDatabase db) {
        try {
            db.execSQL(buildCreateSql(XorDecoder.decode(new byte[]{}, 5)));
        } catch (Exception e) {
            LogUtil.logError(XorDecoder.decode(new byte[]{}, 180),
                    StringDecoder.decryptString(new byte[]{}, 207)
                            + e.getMessage());
        }
    }

    private void dropTables(SQLiteDatabase db) {
        try {
            db.execSQL(buildDropSql(StringDecoder.decryptString(new byte[]{}, 158)));
        } catch (Exception e) {
            LogUtil.logError(XorDecoder.decode(new byte[]{}, 154),
                    StringDecoder.decryptString(new byte[]{}, 28)
                            + e.getMessage());
        }
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper calls this when the stored version is newer than the requested one, so
        // the table is rebuilt and its stored rows are lost.
        if (newVersion < oldVersion) {// 降级
            dropTables(db);
            onCreate(db);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the table before recreating it so the CREATE statement runs against no existing
        // table, which discards the cached rows from the older version.
        if (newVersion > oldVersion) {// 升级
            dropTables(db);
            onCreate(db);
        }
    }
}
