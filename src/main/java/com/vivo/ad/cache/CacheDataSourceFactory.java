/*
 * A DataSource.Factory that wraps an HTTP-backed upstream source with a disk cache. Each
 * createDataSource call rereads an integer cache mode from the SDK preferences and builds one
 * static SimpleCache if none exists. It then returns a cache-backed source that reads cached
 * files, writes new data through a sink, and goes upstream after cache errors. The cache location
 * and size limit are chosen only once, when the cache is first built.
 */
package com.vivo.ad.cache;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.vivo.google.android.exoplayer3.upstream.DataSource;
import com.vivo.google.android.exoplayer3.upstream.DefaultBandwidthMeter;
import com.vivo.google.android.exoplayer3.upstream.DefaultDataSourceFactory;
import com.vivo.google.android.exoplayer3.upstream.DefaultHttpDataSourceFactory;
import com.vivo.google.android.exoplayer3.upstream.FileDataSource;
import com.vivo.google.android.exoplayer3.upstream.cache.CacheDataSink;
import com.vivo.google.android.exoplayer3.upstream.cache.CacheDataSource;
import com.vivo.google.android.exoplayer3.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.vivo.google.android.exoplayer3.upstream.cache.SimpleCache;
import com.vivo.mobilead.manager.SdkConfigManager;
import com.vivo.mobilead.util.DeviceIdentifiers;

import java.io.File;

public class CacheDataSourceFactory implements DataSource.Factory {


    /**
     * Cache mode read from the SDK configuration.
     */
    private int cacheMode;
    /**
     * Static, so every factory instance shares one cache; it is never rebuilt, so later changes to
     * the cache mode don't reach it.
     */
    private static SimpleCache cache;
    private final Context context;
    private final DefaultDataSourceFactory upstreamFactory;

    public CacheDataSourceFactory(Context context, String userAgent) {
        this.context = context;
        // One meter is shared by the default and HTTP factories, so both measure transfers through
        // it.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        upstreamFactory =
                new DefaultDataSourceFactory(
                        context,
                        bandwidthMeter,
                        new DefaultHttpDataSourceFactory(userAgent, bandwidthMeter)
                );
    }

    private SimpleCache createCache(){
        boolean hasPermissions = true;
        // Below API 23 permissions are granted at install time, so the check is skipped and the
        // value stays true.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasPermissions = context.checkSelfPermission(XorDecoder.decode(new byte[]{}, 110)) == android.content.pm.PackageManager.PERMISSION_GRANTED
                    && context.checkSelfPermission(StringDecoder.decryptString(new byte[]{}, 91)) == android.content.pm.PackageManager.PERMISSION_GRANTED;
        }
        boolean externalStorageAvailable = hasPermissions;

        // On API 30 and above the permission result is replaced, not combined, so external storage
        // depends only on all-files access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            externalStorageAvailable = Environment.isExternalStorageManager();
        }

        File cacheDir;
        LeastRecentlyUsedCacheEvictor cacheEvictor;
        // External storage is used only when it is available and the device-level external cache
        // setting is enabled.
        final boolean externalStorageAllow = externalStorageAvailable && DeviceIdentifiers.getInstance().isExternalCacheEnabled();
        try {
            if (externalStorageAllow) {
                cacheDir = new File(Environment.getExternalStorageDirectory(), StringDecoder.decryptString(new byte[]{}, 97));
                // The external cap is 300 * 1024 * 1024 = 314,572,800 bytes; the internal cap
                // below is 104,857,600 bytes.
                cacheEvictor = new LeastRecentlyUsedCacheEvictor(300 * 1024 * 1024);
            } else {
                cacheDir = new File(context.getCacheDir(), XorDecoder.decode(new byte[]{}, 68));
                cacheEvictor = new LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024);
            }
        } catch (Exception e) {
            // If building the external path throws, the internal app cache with the 100 MB cap is
            // used.
            cacheDir = new File(context.getCacheDir(), StringDecoder.decryptString(new byte[]{}, 38));
            cacheEvictor = new LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024);
        }
        // Only a cache mode of exactly 1 passes true; the value read by the first createDataSource
        // call is the one the cache gets.
        return new SimpleCache(cacheDir, cacheEvictor, (cacheMode == 1));
    }

    @Override
    public DataSource createDataSource() {
        cacheMode = SdkConfigManager.getPreferences().getInt(StringDecoder.decryptString(new byte[]{}, 136), 0);
        if (cache == null) {
            cache = createCache();
        }
        // Each call returns a new source over the shared cache. The sink splits written data into
        // files of at most 3 * 1024 * 1024 = 3,145,728 bytes. Reads wait on spans that another
        // reader has locked, and go upstream after a cache error.
        return new CacheDataSource(cache,
                upstreamFactory.createDataSource(),
                new FileDataSource(),
                new CacheDataSink(cache, 3 * 1024 * 1024),
                CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR | CacheDataSource.FLAG_BLOCK_ON_CACHE, null /* eventListener */);
    }
}
