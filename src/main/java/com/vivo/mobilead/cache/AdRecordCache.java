/*
 * Keeps ad request records in a local SQLite table behind one process-wide instance. After init
 * builds the database helper and a background HandlerThread, insertRecord, updateRecord and
 * deleteRecord post their work to that thread, so writes run one at a time in posting order, off
 * the caller's thread. queryAllRecords instead reads on the calling thread. Every operation pairs
 * openDatabase with closeDatabase, which share a reference count so that a single writable
 * database stays open while any operation holds it and is closed after the last one finishes.
 */
package com.vivo.mobilead.cache;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 广告数据库
 */

public class AdRecordCache {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a partly
     * constructed instance.
     */
    private static volatile AdRecordCache instance;

    /**
     * Number of operations currently holding the database: the step from 0 to 1 opens it, the step
     * from 1 to 0 closes it.
     */
    private AtomicInteger openCount = new AtomicInteger();
    /**
     * One handle shared by every operation between the first open and the last close.
     */
    private SQLiteDatabase database;
    private CacheDbHelper dbHelper;

    private HandlerThread handlerThread;
    /**
     * Stays null until init runs; each write method checks it and silently drops the request when
     * it is still null.
     */
    private Handler handler;

    /**
     * Checks without locking first so that later calls skip the monitor, and checks again under
     * the lock so that only one instance is built.
     */
    public static AdRecordCache getInstance() {
        if (instance == null) {
            synchronized (AdRecordCache.class) {
                if (instance == null) {
                    instance = new AdRecordCache();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before any write is posted. The application context is passed so the helper does
     * not keep a shorter-lived context alive.
     */
    public synchronized void init(Context context) {
        dbHelper = new CacheDbHelper(context.getApplicationContext());
        handlerThread = new HandlerThread(StringDecoder.decryptString(new byte[]{}, 55));
        // The thread has to be started before getLooper, which waits until the thread's looper
        // exists.
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * The row id from the insert is stored on the record. Because a single thread runs the posted
     * tasks in order, an update or delete posted right after this insert reads that id when it
     * runs.
     */
    public void insertRecord(final AdRequestInfo record) {

        if (handler == null) return;

        handler.post(new SafeRunnable() {

            @Override
            public void safelyRun() {

                String string = StringDecoder.decryptString(new byte[]{}, 229) + System.currentTimeMillis();
                LogUtil.info(XorDecoder.decode(new byte[]{}, 182), string);

                // A null record is only checked inside the task, after the timing log has been
                // written.
                if (record == null) return;

                try {
                    LogUtil.info(StringDecoder.decryptString(new byte[]{}, 169), XorDecoder.decode(new byte[]{}, 59) + record.getPosId() +
                            XorDecoder.decode(new byte[]{}, 72) + record.getRequestId() + StringDecoder.decryptString(new byte[]{}, 37)
                            + record.getTokenId());

                    // When dbHelper is null this is null, so the insert throws a
                    // NullPointerException, which the catch below logs.
                    SQLiteDatabase database = openDatabase();

                    // SQLiteDatabase.insert returns -1 instead of throwing on failure, so the
                    // record can end up with id -1.
                    long rowId = database.insert(XorDecoder.decode(new byte[]{}, 95), null, toValues(record));

                    record.setId(rowId);

                    LogUtil.info(StringDecoder.decryptString(new byte[]{}, 107), XorDecoder.decode(new byte[]{}, 11) + System.currentTimeMillis());
                } catch (Exception e) {
                    LogUtil.error(StringDecoder.decryptString(new byte[]{}, 236), XorDecoder.decode(new byte[]{}, 19) + e);
                } finally {
                    // Runs on every path, including exceptions, so each openDatabase is matched
                    // and the count stays balanced.
                    closeDatabase();
                }
            }
        });
    }

    /**
     * Changes only the report category column of the row whose id matches the record, so the
     * record needs an id that was set by insertRecord.
     */
    public void updateRecord(final AdRequestInfo record) {
        if (handler == null) return;

        handler.post(new SafeRunnable() {

            @Override
            public void safelyRun() {

                if (record == null) return;

                try {

                    LogUtil.debug(StringDecoder.decryptString(new byte[]{}, 153), StringDecoder.decryptString(new byte[]{}, 178) +
                            record.getPosId() + StringDecoder.decryptString(new byte[]{}, 31) +
                            record.getRequestId() + StringDecoder.decryptString(new byte[]{}, 97)
                            + record.getId() + XorDecoder.decode(new byte[]{}, 8) + record.getReportCategory());

                    SQLiteDatabase database = openDatabase();

                    ContentValues contentValues = new ContentValues();
                    contentValues.put(XorDecoder.decode(new byte[]{}, 81), record.getReportCategory());

                    // The id is appended to the where text itself and no bound arguments are
                    // passed.
                    String whereClause = StringDecoder.decryptString(new byte[]{}, 135) + record.getId();

                    int count = database.update(StringDecoder.decryptString(new byte[]{}, 74), contentValues, whereClause, null);

                    // count > 0 shows whether a row with that id existed.
                    LogUtil.debug(StringDecoder.decryptString(new byte[]{}, 200), XorDecoder.decode(new byte[]{}, 74) + record.getId() + XorDecoder.decode(new byte[]{}, 58) + (count > 0));
                } catch (Exception e) {
                    LogUtil.error(StringDecoder.decryptString(new byte[]{}, 169), StringDecoder.decryptString(new byte[]{}, 89) + e);
                } finally {
                    closeDatabase();
                }
            }
        });
    }

    /**
     * Removes the row whose id matches the record, on the background thread.
     */
    public void deleteRecord(final AdRequestInfo record) {
        if (handler == null) return;

        handler.post(new SafeRunnable() {

            @Override
            public void safelyRun() {

                if (record == null) return;

                try {

                    LogUtil.debug(StringDecoder.decryptString(new byte[]{}, 91), StringDecoder.decryptString(new byte[]{}, 79) + record.getPosId() +
                            StringDecoder.decryptString(new byte[]{}, 38) + record.getRequestId() + StringDecoder.decryptString(new byte[]{}, 182)
                            + record.getId() + XorDecoder.decode(new byte[]{}, 28) + record.getReportCategory());

                    SQLiteDatabase database = openDatabase();

                    ContentValues contentValues = new ContentValues();
                    contentValues.put(StringDecoder.decryptString(new byte[]{}, 128), 2);

                    String whereClause = StringDecoder.decryptString(new byte[]{}, 80) + record.getId();

                    // A count of 0 means no row had that id, for example when the insert failed
                    // and the id was -1.
                    int count = database.delete(StringDecoder.decryptString(new byte[]{}, 22), whereClause, null);

                    LogUtil.debug(StringDecoder.decryptString(new byte[]{}, 98), XorDecoder.decode(new byte[]{}, 193) + record.getId() + StringDecoder.decryptString(new byte[]{}, 235) + (count > 0));
                } catch (Exception e) {
                    LogUtil.error(StringDecoder.decryptString(new byte[]{}, 167), StringDecoder.decryptString(new byte[]{}, 22) + e);
                } finally {
                    closeDatabase();
                }
            }
        });
    }

    /**
     * Maps each getter to its column. A null wrapper value is stored as SQL NULL.
     */
    private ContentValues toValues(AdRequestInfo ad) {

        ContentValues values = new ContentValues();
        String posId = ad.getPosId();
        values.put(XorDecoder.decode(new byte[]{}, 135), posId);
        Integer preloadCount = ad.getPreloadCount();
        values.put(XorDecoder.decode(new byte[]{}, 253), preloadCount);
        Long timestamp = ad.getTimestamp();
        values.put(XorDecoder.decode(new byte[]{}, 71), timestamp);
        Integer reportCategory = ad.getReportCategory();
        values.put(XorDecoder.decode(new byte[]{}, 36), reportCategory);
        String requestId = ad.getRequestId();
        values.put(XorDecoder.decode(new byte[]{}, 183), requestId);
        String adRawData = ad.getAdRawData();
        values.put(XorDecoder.decode(new byte[]{}, 22), adRawData);
        String sspToken = ad.getSspToken();
        values.put(StringDecoder.decryptString(new byte[]{}, 6), sspToken);
        Integer isRewarded = ad.getIsRewarded();
        values.put(XorDecoder.decode(new byte[]{}, 244), isRewarded);
        Integer childAdCount = ad.getChildAdCount();
        values.put(XorDecoder.decode(new byte[]{}, 120), childAdCount);
        // A null or empty token id leaves its column out of the values, so an insert gives that
        // column its default.
        if (!TextUtils.isEmpty(ad.getTokenId())) {
            String tokenId = ad.getTokenId();
            values.put(XorDecoder.decode(new byte[]{}, 185), tokenId);
        }
        return values;
    }

    /**
     * Passing null as the projection returns all columns. The filter is the three decoded pieces
     * joined together, with no arguments and no ordering.
     */
    private Cursor queryRows(SQLiteDatabase db) {
        StringBuffer buf = new StringBuffer();
        buf.append(StringDecoder.decryptString(new byte[]{}, 120)).append(StringDecoder.decryptString(new byte[]{}, 147)).append(XorDecoder.decode(new byte[]{}, 181));
        return db.query(XorDecoder.decode(new byte[]{}, 32), null, buf.toString(), null, null, null, null);
    }

    /**
     * Runs on the calling thread, not on the handler thread. It shares the synchronized open and
     * close counting with the posted writes. On any Exception it returns whatever rows were read
     * before the failure.
     */
    public List<AdRequestInfo> queryAllRecords() {
        List<AdRequestInfo> records = new ArrayList<AdRequestInfo>();
        Cursor cursor = null;
        try {
            try {
                // 这里返回的Cursor没有指向任何一项数据，因此要调用其moveToNext，从上至下一行一行遍历数据
                cursor = queryRows(openDatabase());
                if (cursor != null) {
                    while (cursor.moveToNext()) {

                        AdRequestInfo record = null;

                        // Normalises the stored state: a negative value becomes 5, then every
                        // value is incremented. So 0 becomes 1, 3 becomes 4, and -2 becomes 6.
                        int state = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decryptString(new byte[]{}, 233)));
                        if (state < 0) {
                            state = 5;
                        }
                        ++state;
                        long expiredTime = cursor.getLong(cursor.getColumnIndexOrThrow(XorDecoder.decode(new byte[]{}, 69)));
                        String posId = cursor.getString(cursor.getColumnIndexOrThrow(XorDecoder.decode(new byte[]{}, 59)));
                        String requestId = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decryptString(new byte[]{}, 105)));
                        long requestTime = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decryptString(new byte[]{}, 0)));
                        int reportCategory = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decryptString(new byte[]{}, 164)));

                        String adRawData = cursor.getString(cursor.getColumnIndexOrThrow(XorDecoder.decode(new byte[]{}, 108)));
                        String sspToken = cursor.getString(cursor.getColumnIndexOrThrow(XorDecoder.decode(new byte[]{}, 134)));
                        String tokenId = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decryptString(new byte[]{}, 222)));
                        int isRewarded = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decryptString(new byte[]{}, 88)));
                        int childAdCount = cursor.getInt(cursor.getColumnIndexOrThrow(XorDecoder.decode(new byte[]{}, 144)));

                        // The constructor takes the posId, requestId, requestTime, reportCategory,
                        // the adjusted state and expiredTime. The remaining fields are set
                        // afterwards.
                        record = new AdRequestInfo(posId, requestId, requestTime, reportCategory, state, expiredTime);
                        record.setAdRawData(adRawData);
                        record.setSspToken(sspToken);
                        record.setTokenId(tokenId);
                        record.setIsRewarded(isRewarded);
                        record.setChildAdCount(childAdCount);
                        records.add(record);
                    }
                } else {
                    // A null cursor is only logged, so the caller gets an empty list.
                    LogUtil.error(StringDecoder.decryptString(new byte[]{}, 76), StringDecoder.decryptString(new byte[]{}, 15));
                }
            } catch (Exception e) {
                // Exceptions are swallowed here, such as a missing column from
                // getColumnIndexOrThrow, and the rows already added are kept.
                LogUtil.error(StringDecoder.decryptString(new byte[]{}, 111), StringDecoder.decryptString(new byte[]{}, 165), e);
            }
        } catch (Throwable t) {
            // Only Errors get this far, since the inner catch takes every Exception. The cursor
            // and database are released first and the Error is then rethrown.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ce) {
                    LogUtil.error(XorDecoder.decode(new byte[]{}, 248), XorDecoder.decode(new byte[]{}, 86), ce);
                }
            }
            closeDatabase();
            throw t;
        }
        // Normal path: close the cursor before releasing the database count, so no open cursor
        // outlives the handle.
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception ce) {
                LogUtil.error(XorDecoder.decode(new byte[]{}, 224), XorDecoder.decode(new byte[]{}, 108), ce);
            }
        }
        closeDatabase();
        LogUtil.debug(XorDecoder.decode(new byte[]{}, 246), XorDecoder.decode(new byte[]{}, 5) + records.size());
        return records;
    }

    /**
     * Only the first holder actually opens the database. Later callers get the same handle until
     * the count drops back to 0.
     */
    private synchronized SQLiteDatabase openDatabase() {

        // Returns without counting. The matching closeDatabase also returns early while dbHelper
        // is null, so the count stays balanced.
        if (dbHelper == null) {
            LogUtil.info(StringDecoder.decryptString(new byte[]{}, 42), StringDecoder.decryptString(new byte[]{}, 0));
            return null;
        }

        if (openCount.incrementAndGet() == 1) {
            database = dbHelper.getWritableDatabase();
        }

        return database;
    }

    private synchronized void closeDatabase() {

        if (dbHelper == null) {
            LogUtil.info(StringDecoder.decryptString(new byte[]{}, 221), StringDecoder.decryptString(new byte[]{}, 161));
            return;
        }

        // Still decrements, so an open whose getWritableDatabase left no handle does not leave the
        // count stuck above 0.
        if (database == null) {
            LogUtil.info(StringDecoder.decryptString(new byte[]{}, 191), XorDecoder.decode(new byte[]{}, 78));
            openCount.decrementAndGet();
            return;
        }

        try {
            // The handle is closed and cleared only when the last holder releases it. For example,
            // with two concurrent holders only the second close shuts the database.
            if (openCount.decrementAndGet() == 0) {
                database.close();
                database = null;
            }
        } catch (Exception e) {

        }
    }
}
