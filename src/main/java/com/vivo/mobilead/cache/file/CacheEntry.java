/*
 * Plain mutable record with public fields and no checks; size and timestamp stay 0 and the strings
 * stay null until assigned.
 */
package com.vivo.mobilead.cache.file;

/** One line of the APK file-cache index: status, file name, key, size and last change. */
public class CacheEntry {
    public String status;
    public String fileName;
    public String key;
    public long size;
    public long timestamp;
}
