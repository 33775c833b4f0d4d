/*
 * Opens a SQLite database through SQLiteOpenHelper and leaves schema creation and upgrades to
 * native onCreate and onUpgrade. The framework invokes these when the file is new or when its
 * stored version is older.
 */
package analytics.storage.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.util.ktEE;

import androidx.annotation.Nullable;

public class SessionDbHelper extends SQLiteOpenHelper {
    static {
        ktEE.classes3Init0(242);
    }

    /**
     * Forwards the arguments as given to SQLiteOpenHelper. A null name yields an in-memory
     * database, and a version under 1 throws IllegalArgumentException.
     */
    public SessionDbHelper(@Nullable Context context, @Nullable String name, @Nullable SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public native void onCreate(SQLiteDatabase db);

    @Override
    public native void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
