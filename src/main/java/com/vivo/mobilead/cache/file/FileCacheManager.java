/*
 * Keeps an in-memory map of cached download files, keyed by a key derived from each name, and
 * mirrors every change as a line appended to an index file in the app cache directory. putCache
 * moves a finished temp file into its cache location and records an entry. initCache rebuilds the
 * map by replaying the index, creates the cache directory and trims. trimCache drops entries older
 * than expireMillis, then drops the earliest-inserted entries while the summed size exceeds
 * maxSizeBytes. Map changes in putCache and initCache run under the shared lock, while
 * hasValidCache reads the map without it.
 */
package com.vivo.mobilead.cache.file;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.ic.dm.GlobalConfigManager;
import com.vivo.mobilead.download.DownloadUtils;
import androidx.annotation.NonNull;
import com.vivo.mobilead.util.StringUtils;
import com.vivo.unionsdk.utils.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class FileCacheManager {

    /**
     * Static monitor that guards entries, totalSize and index appends in putCache and initCache;
     * the zero-length array only serves as an object to lock on.
     */
    private static final byte[] lock = new byte[0];
    /**
     * Eagerly created singleton, handed out by getInstance.
     */
    private static FileCacheManager instance = new FileCacheManager();

    /**
     * Insertion order matters because trimCache evicts from the front when over budget; putting an
     * existing key again keeps that key's original position.
     */
    private final LinkedHashMap<String, CacheEntry> entries = new LinkedHashMap<>();
    /**
     * Default budget is 3000 * 1024 = 3,072,000 bytes, replaced by setMaxSizeKb.
     */
    private long maxSizeBytes = 3000 * 1024;
    /**
     * Default lifetime is 3 days = 259,200,000 ms, which still fits in int arithmetic.
     */
    private long expireMillis = 3 * 24 * 60 * 60 * 1000;
    /**
     * Sum of sizes of unexpired entries, recomputed from zero by each trimCache.
     */
    private long totalSize;

    private FileCacheManager() {
        Collections.synchronizedMap(entries);
    }

    public static FileCacheManager getInstance() {
        return instance;
    }

    /**
     * Returns false when the temp file is missing, when both the rename and the copy fallback
     * fail, or when anything throws. The copy branch deletes the temp file only after the copy
     * succeeds.
     */
    private boolean renameTempFile(Context context, String url) {
        try {
            File tempFile = new File(getTempFilePath(context, url));
            File newFile = new File(getCacheFilePath(context, url));
            if (tempFile.exists()) {
                // below Android N the cache is on external storage, where a rename can't reach
                return tempFile.renameTo(newFile)
                        || (FileUtils.copyToFile(new FileInputStream(tempFile), newFile, false) && tempFile.delete());
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    /**
     * A size mismatch deletes the file, so a later download starts from nothing rather than
     * reusing it.
     */
    public boolean validateCacheFile(Context context, String fileName, long originSize) {
        if (!DownloadUtils.isFileSizeMatch(context, fileName, originSize)) {
            DownloadUtils.deleteFile(fileName);
            return false;
        }

        return true;
    }

    /**
     * Rejects a null context, an empty nameId or a size <= 0 before taking the lock. Inside the
     * lock it trims first, then compares against any existing entry for the key. Returns false
     * only when a needed temp file could not be moved into place.
     */
    public boolean putCache(Context context, final String nameId, final long size) {
        if (context == null) {
            return false;
        }

        if (TextUtils.isEmpty(nameId)) {
            return false;
        }

        if (size <= 0) {
            return false;
        }

        String encodeName = DownloadUtils.encodeName(nameId);
        // The map key comes from StringUtils.toKey, while the file name comes from
        // DownloadUtils.encodeName; both derive from the same nameId.
        final String key = StringUtils.toKey(nameId);

        // Built outside the lock with the current time as its timestamp; it replaces any old entry
        // for the key once recorded.
        CacheEntry cacheEntry = createEntry(encodeName, key, size);

        synchronized (lock) {
            trimCache(context);

            CacheEntry oldEntry = entries.get(key);
            if (oldEntry != null) {
                // The tolerance is strictly under 10 bytes either way: an old size of 1000 accepts
                // 991 through 1009, while 990 or 1010 take the replace branch.
                if (size < oldEntry.size + 10 && size > oldEntry.size - 10) {
                    // The file already on disk is kept and no temp file is moved; only the record
                    // is refreshed.
                    updateEntry(cacheEntry, XorDecoder.decode(new byte[]{}, 70), key, context);
                } else {
                    // The old entry is logged under its own status before its file is deleted, so
                    // a replay of the index meets the old record before the new one.
                    oldEntry.status = StringDecoder.decode(new byte[]{}, 129);
                    oldEntry.timestamp = System.currentTimeMillis();
                    deleteCacheFile(context, encodeName);
                    appendIndex(context, oldEntry);
                    if (renameTempFile(context, nameId)) {
                        updateEntry(cacheEntry, StringDecoder.decode(new byte[]{}, 212), key, context);
                    } else {
                        // At this point the old entry is still in the map, and its last index line
                        // carries the status set above.
                        return false;
                    }
                }
            } else {
                // With no previous entry, the temp file must be moved in before any entry is
                // recorded.
                if (renameTempFile(context, nameId)) {
                    updateEntry(cacheEntry, XorDecoder.decode(new byte[]{}, 150), key, context);
                } else {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Sets download concurrency to 10 on every call, replacing any earlier setConcurrentDownloads
     * value. Calling it before putCache or hasValidCache lets the map reflect entries from earlier
     * runs.
     */
    public void initCache(Context context) {
        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(10);
        // 加锁
        synchronized (lock) {
            readIndex(context, entries);
            ensureCacheDir(context);
            trimCache(context);
        }
    }

    /**
     * Stores the entry under key, replacing any previous one, then appends it to the index;
     * callers hold the lock.
     */
    private void updateEntry(CacheEntry cacheEntry, String status, String key, Context context) {
        cacheEntry.status = status;
        entries.put(key, cacheEntry);
        appendIndex(context, cacheEntry);
    }

    /**
     * Zero or negative clamps to one minute; otherwise long arithmetic is used, so 30 gives
     * 1,800,000 ms.
     */
    public void setExpireMinutes(int expireMinutes) {
        if (expireMinutes <= 0) {
            expireMillis = 60 * 1000;
        } else {
            expireMillis = expireMinutes * 60 * 1000L;
        }
    }

    /**
     * Returns an empty string for a null context or empty name. Below Android N the path moves to
     * external storage; if that lookup throws, the internal path is kept.
     */
    private String getCacheFilePath(Context context, String nameId) {
        if (context == null) {
            return "";
        }
        if (TextUtils.isEmpty(nameId)) {
            return "";
        }
        String str = context.getCacheDir() + XorDecoder.decode(new byte[]{}, 223) + DownloadUtils.encodeName(nameId);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            try {
                str = Environment.getExternalStorageDirectory().getPath()
                        + StringDecoder.decode(new byte[]{}, 64)
                        + StringDecoder.decode(new byte[]{}, 160) + DownloadUtils.encodeName(nameId);
            } catch (Exception ignore) {
            }
        }
        return str;
    }

    /**
     * Expiry runs first so that the size pass only sees entries that are still live.
     */
    private void trimCache(Context context) {
        if (entries != null && entries.size() != 0) {
            totalSize = 0;
            // 删除过期文件
            for (String key : new ArrayList<>(entries.keySet())) {
                CacheEntry cacheEntry = entries.get(key);
                if (cacheEntry != null) {
                    if (System.currentTimeMillis() - cacheEntry.timestamp > expireMillis) {
                        // An expired entry whose file cannot be deleted stays in the map,
                        // uncounted, and is tried again on the next trim.
                        if (deleteCacheFile(context, cacheEntry.fileName)) {
                            cacheEntry.status = StringDecoder.decode(new byte[]{}, 166);
                            cacheEntry.timestamp = System.currentTimeMillis();
                            appendIndex(context, cacheEntry);
                            entries.remove(key);
                        }
                    } else {
                        totalSize += cacheEntry.size;
                    }
                }
            }

            // 删除超过maxSizeBytes的文件
            int size = entries.size();
            // Size eviction needs more than one entry, and it stops once a single entry remains.
            if (totalSize > maxSizeBytes && size > 1) {
                Iterator<Map.Entry<String, CacheEntry>> iterator = entries.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, CacheEntry> entry = iterator.next();
                    CacheEntry value = entry.getValue();
                    // An entry whose file deletion fails is skipped and kept, and the loop moves
                    // on to the next one.
                    if (value != null && deleteCacheFile(context, value.fileName)) {
                        iterator.remove();
                        size--;
                        value.timestamp = System.currentTimeMillis();
                        value.status = StringDecoder.decode(new byte[]{}, 68);
                        appendIndex(context, value);
                        totalSize -= value.size;
                        // Example: with a budget of 3,072,000 and entries of 2,000,000 then
                        // 1,500,000 (total 3,500,000), removing the first leaves 1,500,000, which
                        // is under budget, so the loop breaks.
                        if (totalSize > maxSizeBytes && size != 1) {
                            continue;
                        }
                        break;
                    }
                }
            } else {
                // totalSize is read nowhere outside trimCache, so it is cleared here when no
                // eviction runs.
                totalSize = 0;
            }
        }
    }

    /**
     * Reads the map without the lock. It uses the same under-10-byte size tolerance as putCache,
     * then asks DownloadUtils to confirm the file on disk.
     */
    public boolean hasValidCache(Context context, String nameId, long size) {
        String key = StringUtils.toKey(nameId);
        CacheEntry cacheEntry = entries.get(key);
        if (cacheEntry != null && size < cacheEntry.size + 10 && size > cacheEntry.size - 10) {
            return DownloadUtils.isApkDownloaded(context, nameId, size);
        }
        return false;
    }

    /**
     * Resolves the path through DownloadUtils.getFilePathByName. Returns false if the file is
     * absent or the delete throws.
     */
    private boolean deleteCacheFile(Context context, String fileName) {
        File file = new File(DownloadUtils.getFilePathByName(context, fileName));
        try {
            return file.delete();
        } catch (Exception ignore) {
        }
        return false;
    }

    /**
     * Returns true if the index file exists after the call, creating an empty one when it is
     * missing.
     */
    private boolean ensureIndexFile(Context context) {
        if (context == null) {
            return false;
        }

        String indexFilePath = getIndexFilePath(context);
        File file = new File(indexFilePath);
        if (file.exists()) {
            return true;
        }
        try {
            return file.createNewFile();
        } catch (Exception ignore) {
        }
        return false;
    }

    /**
     * Negative input clamps to 1024 bytes. Zero gives a budget of 0, so any trim with two or more
     * live entries evicts down to one. For example, 500 gives 512,000 bytes.
     */
    public void setMaxSizeKb(int maxSize) {
        if (maxSize < 0) {
            maxSizeBytes = 1024;
        } else {
            maxSizeBytes = maxSize * 1024L;
        }
    }

    /**
     * Only status is left unset; callers assign it through updateEntry.
     */
    private CacheEntry createEntry(String fileName, String key, long size) {
        CacheEntry cacheEntry = new CacheEntry();
        cacheEntry.fileName = fileName;
        cacheEntry.key = key;
        cacheEntry.size = size;
        cacheEntry.timestamp = System.currentTimeMillis();
        return cacheEntry;
    }

    /**
     * mkdirs also returns false when the directory already exists; initCache ignores the result.
     */
    private boolean ensureCacheDir(Context context) {
        if (context == null) {
            return false;
        }
        String str = context.getCacheDir() + XorDecoder.decode(new byte[]{}, 253);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Cleared first so that an exception from external storage leaves an empty path, and
            // no directory is created.
            str = "";
            try {
                str = Environment.getExternalStorageDirectory().getPath()
                        + XorDecoder.decode(new byte[]{}, 66)
                        + XorDecoder.decode(new byte[]{}, 44);
            } catch (Exception ignore) {
            }
        }
        if (!TextUtils.isEmpty(str)) {
            File file = new File(str);
            try {
                return file.mkdirs();
            } catch (Exception ignore) {
            }
        }
        return false;
    }

    /**
     * Clamps to the range 1..50 before applying it, so 0 becomes 1 and 80 becomes 50.
     */
    public void setConcurrentDownloads(int concurrentDownloads) {
        if (concurrentDownloads < 1) {
            concurrentDownloads = 1;
        }

        if (concurrentDownloads > 50) {
            concurrentDownloads = 50;
        }

        GlobalConfigManager.getInstance().setConcurrentDownloadsAllowed(concurrentDownloads);
    }

    /**
     * The temp path is always under the internal cache directory, whatever the Android version,
     * unlike getCacheFilePath.
     */
    private String getTempFilePath(Context context, String nameId) {
        if (context == null) {
            return "";
        }
        if (TextUtils.isEmpty(nameId)) {
            return "";
        }
        return context.getCacheDir() + XorDecoder.decode(new byte[]{}, 12) + DownloadUtils.encodeName(nameId);
    }

    /**
     * The index path lies under the internal cache directory on every Android version.
     */
    private String getIndexFilePath(@NonNull final Context context) {
        return context.getCacheDir() + StringDecoder.decode(new byte[]{}, 203)
                + StringDecoder.decode(new byte[]{}, 58);
    }

    /**
     * Writes status, fileName, key, size and timestamp in that order with decoded separators, then
     * a decoded suffix. The order must match the field indices 0 to 4 in parseEntry. Failures are
     * swallowed, and the writer is closed in finally.
     */
    private void appendIndex(Context context, CacheEntry cacheEntry) {
        if (context == null || cacheEntry == null) {
            return;
        }

        File indexFile = new File(getIndexFilePath(context));
        FileWriter fileWriter = null;
        try {
            if (ensureIndexFile(context)) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(cacheEntry.status)
                        .append(XorDecoder.decode(new byte[]{}, 180))
                        .append(cacheEntry.fileName)
                        .append(XorDecoder.decode(new byte[]{}, 41))
                        .append(cacheEntry.key)
                        .append(XorDecoder.decode(new byte[]{}, 128))
                        .append(cacheEntry.size)
                        .append(XorDecoder.decode(new byte[]{}, 129))
                        .append(cacheEntry.timestamp);
                fileWriter = new FileWriter(indexFile, true);
                fileWriter.write(stringBuilder + StringDecoder.decode(new byte[]{}, 123));
            }
        } catch (Exception ignore) {
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (Exception ignore) {
                }
            }
        }
    }

    /**
     * Replays the index from top to bottom, so later lines override earlier ones for the same key.
     * Lines carrying either of two decoded statuses remove the key instead. Reading stops at end
     * of file or at the first empty line.
     */
    private void readIndex(Context context, LinkedHashMap<String, CacheEntry> entries) {
        if (context == null || entries == null) {
            return;
        }

        File oldIndexFile = new File(getIndexFilePath(context));
        if (!oldIndexFile.exists()) {
            ensureIndexFile(context);
            return;
        }

        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader(oldIndexFile);
            bufferedReader = new BufferedReader(fileReader);
            String line = "";
            int lineNum = 0;
            while (true) {
                line = bufferedReader.readLine();
                if (TextUtils.isEmpty(line)) {
                    // 索引行数过多时重写索引文件
                    if (lineNum > 500 && entries.size() > 0) {
                        if (oldIndexFile.delete()) {
                            if (ensureIndexFile(context)) {
                                for (String key : entries.keySet()) {
                                    CacheEntry cacheEntry = entries.get(key);
                                    if (cacheEntry != null) {
                                        cacheEntry.status = StringDecoder.decode(new byte[]{}, 153);
                                        appendIndex(context, cacheEntry);
                                    }
                                }
                            }
                        }
                        return;
                    }
                    break;
                }
                lineNum++;
                CacheEntry newEntry = parseEntry(line);
                // Invalid lines are skipped, but they still count toward lineNum and so toward the
                // rewrite threshold.
                if (isEntryValid(newEntry)) {
                    if (XorDecoder.decode(new byte[]{}, 99).equals(newEntry.status)
                            || StringDecoder.decode(new byte[]{}, 244).equals(newEntry.status)) {
                        entries.remove(newEntry.key);
                    } else {
                        entries.put(newEntry.key, newEntry);
                    }
                }
            }
        } catch (Exception ignore) {
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception ignore) {
                }
            }
            if (fileReader != null) {
                try {
                    fileReader.close();
                } catch (Exception ignore) {
                }
            }
        }
    }

    /**
     * Rejects entries missing any text field or with a non-positive size or timestamp, which is
     * how parseEntry's defaults get filtered out.
     */
    private boolean isEntryValid(CacheEntry newEntry) {
        if (newEntry == null) {
            return false;
        }

        if (TextUtils.isEmpty(newEntry.status)) {
            return false;
        }

        if (TextUtils.isEmpty(newEntry.fileName)) {
            return false;
        }

        if (TextUtils.isEmpty(newEntry.key)) {
            return false;
        }

        if (newEntry.size <= 0) {
            return false;
        }

        if (newEntry.timestamp <= 0) {
            return false;
        }

        return true;
    }

    /**
     * Each part's position selects its field. Empty parts are skipped and unparsable numbers stay
     * 0, both of which isEntryValid later rejects, and parts past index 4 are ignored.
     * String.split never returns null, so an entry is always returned.
     */
    private CacheEntry parseEntry(String line) {
        String[] split = line.split(StringDecoder.decode(new byte[]{}, 148));
        CacheEntry cacheEntry = null;
        if (split != null) {
            cacheEntry = new CacheEntry();
            for (int i = 0; i < split.length; i++) {
                String part = split[i];
                if (TextUtils.isEmpty(part)) {
                    continue;
                }
                switch (i) {
                    case 0:
                        cacheEntry.status = part;
                        break;
                    case 1:
                        cacheEntry.fileName = part;
                        break;
                    case 2:
                        cacheEntry.key = part;
                        break;
                    case 3:
                        try {
                            cacheEntry.size = Long.parseLong(part);
                        } catch (Exception ignore) {
                        }
                        break;
                    case 4:
                        try {
                            cacheEntry.timestamp = Long.parseLong(part);
                        } catch (Exception ignore) {
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return cacheEntry;
    }

}
