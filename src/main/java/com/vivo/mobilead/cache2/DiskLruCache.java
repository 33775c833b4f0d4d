/*
 * Thin wrapper over the com.jakewharton.disklrucache library cache that hides the library types
 * behind its own Snapshot and Editor classes. open builds the library cache and also keeps the
 * folder, so getEntryFile can compute an entry's file path without asking the library. A typical
 * write runs edit, then newOutputStream, then commit or abort. A read runs get, then
 * getInputStream or getLength, then close. Every call goes straight through, so the library's
 * rules (one open editor per key, index below valueCount) apply unchanged.
 */
package com.vivo.mobilead.cache2;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The disk LRU cache of the image, video and APK caches: hands on to com.jakewharton.disklrucache, whose
 * entry files lie in the cache folder as "key.index".
 */
public final class DiskLruCache implements Closeable {
    private final com.jakewharton.disklrucache.DiskLruCache cache;
    private final File directory;

    private DiskLruCache(com.jakewharton.disklrucache.DiskLruCache cache, File directory) {
        this.cache = cache;
        this.directory = directory;
    }

    /**
     * Any IOException from the library's open goes to the caller. The directory is kept only to
     * build entry paths later.
     */
    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        return new DiskLruCache(com.jakewharton.disklrucache.DiskLruCache.open(directory, appVersion, valueCount, maxSize),
                directory);
    }

    /** The entry, or null when it is not (fully) written. */
    public Snapshot get(String key) throws IOException {
        com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot = cache.get(key);
        // A null library snapshot stays null, so callers test the result before reading.
        return snapshot == null ? null : new Snapshot(snapshot);
    }

    /** An editor for the entry, or null while another edit is open. */
    public Editor edit(String key) throws IOException {
        com.jakewharton.disklrucache.DiskLruCache.Editor editor = cache.edit(key);
        // A null result means the key already has an open editor; the caller must not treat it as
        // a failure to retry in a tight loop.
        return editor == null ? null : new Editor(editor);
    }

    public void flush() throws IOException {
        cache.flush();
    }

    /** The file that holds value index of the entry. */
    public File getEntryFile(String key, int index) {
        // Uses the same key.index naming as the library. For example, key "abc" with index 0 gives
        // directory/abc.0. Only a File object is built, so the file need not exist.
        return new File(directory, key + "." + index);
    }

    @Override
    public void close() throws IOException {
        cache.close();
    }

    /**
     * RuntimeExceptions are rethrown so that programming errors still surface; only checked
     * exceptions such as IOException are swallowed. A null argument does nothing.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception ignored) {
            }
        }
    }

    /** A read view of one entry. */
    public static final class Snapshot implements Closeable {
        private final com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot;

        Snapshot(com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot) {
            this.snapshot = snapshot;
        }

        /**
         * The index must be below the valueCount given to open.
         */
        public InputStream getInputStream(int index) {
            return snapshot.getInputStream(index);
        }

        public long getLength(int index) {
            return snapshot.getLength(index);
        }

        @Override
        public void close() {
            // Must be called after reading so that the library releases the entry's streams.
            snapshot.close();
        }
    }

    /** Writes one entry; commit() publishes it, abort() drops it. */
    public static final class Editor {
        private final com.jakewharton.disklrucache.DiskLruCache.Editor editor;

        Editor(com.jakewharton.disklrucache.DiskLruCache.Editor editor) {
            this.editor = editor;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            return editor.newOutputStream(index);
        }

        public void commit() throws IOException {
            // Exactly one of commit or abort should end each editor, or the library keeps the
            // key's edit open.
            editor.commit();
        }

        public void abort() throws IOException {
            editor.abort();
        }
    }
}
