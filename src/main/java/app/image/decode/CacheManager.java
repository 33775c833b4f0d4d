package app.image.decode;

import android.text.TextUtils;
import android.util.Base64;

import app.image.text.Charsets;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class CacheManager {
    public static String prefix = "";
    public static String suffix = "";
    public static volatile CacheManager instance = null;

    public volatile boolean ready = false;
    public final AtomicInteger hits = new AtomicInteger(0);
    public int lastIndex = -1;
    public final AtomicInteger misses = new AtomicInteger(0);
    public final AtomicInteger errors = new AtomicInteger(0);
    public final LruCache cache;
    public int state = -1;

    public static class LruCache extends LinkedHashMap<String, Integer> {
        public int maxSize = 32;

        public LruCache(int i) {
            if (i > 0) {
                this.maxSize = i;
            }
        }

        public int getCount(String str) {
            synchronized (this) {
                Integer num = get(str);
                if (num == null) {
                    return 0;
                }
                return num.intValue();
            }
        }

        // Drops the eldest entry once the map grows past maxSize
        @Override
        public boolean removeEldestEntry(Map.Entry<String, Integer> entry) {
            return size() > this.maxSize;
        }
    }

    public CacheManager() {
        this.cache = new LruCache(64);
        try {
            prefix = new String(Base64.decode(prefix, 10), Charsets.DEFAULT);
            suffix = new String(Base64.decode(suffix, 10), Charsets.DEFAULT);
        } catch (Exception e) {
        }
    }

    public static CacheManager getInstance() {
        if (instance == null) {
            synchronized (CacheManager.class) {
                if (instance == null) {
                    instance = new CacheManager();
                }
            }
        }
        return instance;
    }

    public int countOf(String str) {
        if (!TextUtils.isEmpty(str)) {
            return this.cache.getCount(str);
        }
        return 0;
    }

    public boolean isReady() {
        return this.ready;
    }
}
