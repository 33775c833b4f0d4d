/*
 * Keeps ad assets on disk for one shared manager: three DiskLruCache stores hold image, video and
 * APK data, and a separate directory with an in-memory LruCache path index tracks folders unpacked
 * from zip streams. initCaches opens all of them and has to run before they are used; until then
 * the fields are null and most lookups report "not found" (false, null, -1, 1 or ""). Each public
 * key is passed through md5Key before it reaches a store, so entries are named by a hex digest.
 * Readers open value 0 of a Snapshot and close it in finally. Writers stream into an Editor and
 * commit.
 */
package com.vivo.mobilead.cache2;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.vivo.mobilead.unified.base.callback.LoadCallback;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.LoadTask;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.ThreadUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

/**
 * Only one instance exists, reached through getInstance; the private constructor does no work, so
 * every field stays null until initCaches is called.
 */
public class CacheManager {

    private static final String TAG = XorDecoder.decode(new byte[]{}, 20);
    private DiskLruCache imageCache;
    private DiskLruCache videoCache;
    private DiskLruCache apkCache;
    /**
     * Maps a hashed key to the absolute path of its unpacked folder. openCache type 4 creates it
     * with capacity 50, and its entryRemoved override deletes a folder when the entry is evicted
     * for capacity.
     */
    private LruCache<String, String> pathIndex;
    /**
     * Set only by openCache type 4. isCached and load test it for null before they call getPath,
     * which reads both this field and pathIndex.
     */
    private File cacheDir;

    /**
     * Holder idiom: INSTANCE is built when this nested class is first initialized, and the JVM's
     * class-initialization locking makes that creation happen once even across threads.
     */
    public static class InstanceHolder {
        private static final CacheManager INSTANCE = new CacheManager();
        public static CacheManager get() {
            return INSTANCE;
        }
    }

    public static String getTag() {
        return TAG;
    }

    private CacheManager() {
    }

    public static CacheManager getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Image data gets 20 * 1024 * 1024 = 20,971,520 bytes, and video and APK data get 10,485,760
     * bytes each. The fourth call sets the zip directory, where 50 is an entry count for the path
     * index rather than a byte size. Every store is opened with version 1 and one value per entry,
     * which is why readers always ask for index 0.
     */
    public void initCaches(Context context) {
        openCache(1, context, StringDecoder.decryptString(new byte[]{}, 131), 1, 1, 20 * 1024 * 1024L);
        openCache(2, context, XorDecoder.decode(new byte[]{}, 42), 1, 1, 10 * 1024 * 1024L);
        openCache(3, context, StringDecoder.decryptString(new byte[]{}, 171), 1, 1, 10 * 1024 * 1024L);
        openCache(4, context, XorDecoder.decode(new byte[]{}, 208), 1, 1, 50L);
    }

    /**
     * Each of these three checks passes to containsEntry with its own store, so an empty key or an
     * unopened store gives false.
     */
    public boolean hasImage(String key) {
        return containsEntry(imageCache, key);
    }

    public boolean hasVideo(String key) {
        return containsEntry(videoCache, key);
    }

    public boolean hasApk(String key) {
        return containsEntry(apkCache, key);
    }

    /**
     * The result is built by joining the cache directory, fixed decoded pieces and the hashed key.
     * The only check is hasVideo; the method never looks at the file system. An empty string means
     * there is no entry, or building the path failed.
     */
    public String getVideoPath(Context context, String key) {
        if (hasVideo(key)) {
            try {
                return context.getCacheDir().getAbsolutePath()
                        + XorDecoder.decode(new byte[]{}, 189)
                        + StringDecoder.decryptString(new byte[]{}, 73) + md5Key(key)
                        + StringDecoder.decryptString(new byte[]{}, 10);
            } catch (Exception ex) {
                LogUtil.debug(TAG, StringDecoder.decryptString(new byte[]{}, 134) + ex.getMessage());
            }
        }
        return "";
    }

    /**
     * Built the same way as getVideoPath, but with its own decoded pieces and gated on hasApk. It
     * returns "" when there is no APK entry.
     */
    public String getApkPath(Context context, String key) {
        if (hasApk(key)) {
            try {
                return context.getCacheDir().getAbsolutePath()
                        + StringDecoder.decryptString(new byte[]{}, 237)
                        + XorDecoder.decode(new byte[]{}, 173) + md5Key(key)
                        + StringDecoder.decryptString(new byte[]{}, 22);
            } catch (Exception ex) {
                LogUtil.debug(TAG, StringDecoder.decryptString(new byte[]{}, 205) + ex.getMessage());
            }
        }
        return "";
    }

    /**
     * The size reported is available() on the entry's value-0 stream, meaning the bytes that can
     * be read without blocking. The result is -1 for an empty key, an unopened image store, a
     * missing entry, a null stream or any exception.
     */
    public int getByteSize(String key) {
        if (TextUtils.isEmpty(key)) {
           return -1;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        try {
            if (imageCache == null) {
                return -1;
            }
            snapshot = imageCache.get(md5Key(key));
            if (snapshot == null) {
                return -1;
            }

            inputStream = snapshot.getInputStream(0);
            if (inputStream == null) {
                return -1;
            }
            return inputStream.available();
        } catch (Exception ex) {
            LogUtil.error(TAG, XorDecoder.decode(new byte[]{}, 193) + ex.getMessage());
        } finally {
            try {
                // The stream and the snapshot are closed together on every path, including the
                // early returns inside try.
                IoUtils.closeQuietly(inputStream, snapshot);
            } catch (Exception ex) {
                LogUtil.error(TAG, XorDecoder.decode(new byte[]{}, 216) + ex.getMessage());
            }
        }
        return -1;
    }

    /**
     * Reads only the image header. With inJustDecodeBounds set, BitmapFactory allocates no pixels
     * and fills outWidth and outHeight. If the data cannot be decoded, those are -1, so the result
     * is {-1, -1} rather than null. Null means an empty key, an unopened store, a missing entry or
     * an exception.
     */
    public int[] getImageSize(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (imageCache == null) {
            LogUtil.debug(TAG, StringDecoder.decryptString(new byte[]{}, 53));
            return null;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        try {
            snapshot = imageCache.get(md5Key(key));
            if (snapshot == null) {
                return null;
            }

            inputStream = snapshot.getInputStream(0);
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, options);
            return new int[]{options.outWidth, options.outHeight};
        } catch (Exception ex) {
            LogUtil.debug(TAG, StringDecoder.decryptString(new byte[]{}, 199) + ex.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.debug(TAG, StringDecoder.decryptString(new byte[]{}, 173) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception ex) {
                    LogUtil.debug(TAG, XorDecoder.decode(new byte[]{}, 183) + ex.getMessage());
                }
            }
        }
        return null;
    }

    /**
     * An inSampleSize above 1 decodes a reduced bitmap. For example, 4 gives a quarter of the
     * width and height, so 1/16 of the pixels. BitmapFactory rounds the value down to a power of
     * two. A value of 1 or less decodes at full size. Null means no entry, an unopened store or a
     * failed decode.
     */
    public Bitmap getBitmap(String key, int inSampleSize) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (imageCache == null) {
            LogUtil.debug(TAG, XorDecoder.decode(new byte[]{}, 122));
            return null;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            snapshot = imageCache.get(md5Key(key));
            if (snapshot != null) {
                if (inSampleSize > 1) {
                    inputStream = snapshot.getInputStream(0);
                    final BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = false;
                    options.inSampleSize = inSampleSize;
                    bitmap = BitmapFactory.decodeStream(inputStream, null, options);
                } else {
                    inputStream = snapshot.getInputStream(0);
                    bitmap = BitmapFactory.decodeStream(inputStream);
                }
            }
        } catch (Exception ex) {
            LogUtil.debug(TAG, StringDecoder.decryptString(new byte[]{}, 188) + ex.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.debug(TAG, StringDecoder.decryptString(new byte[]{}, 40) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception ex) {
                    LogUtil.debug(TAG, XorDecoder.decode(new byte[]{}, 224) + ex.getMessage());
                }
            }
        }
        return bitmap;
    }

    /**
     * Same as the two-argument overload with no subsampling: the stored image is decoded at full
     * size. The snapshot and stream are closed before the bitmap is returned.
     */
    public Bitmap getBitmap(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (imageCache == null) {
            LogUtil.debug(TAG, StringDecoder.decryptString(new byte[]{}, 11));
            return null;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        Bitmap bitmap = null;
        try {
            snapshot = imageCache.get(md5Key(key));
            if (snapshot != null) {
                inputStream = snapshot.getInputStream(0);
                bitmap = BitmapFactory.decodeStream(inputStream);
            }
        } catch (Exception ex) {
            LogUtil.debug(TAG, StringDecoder.decryptString(new byte[]{}, 141) + ex.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.debug(TAG, XorDecoder.decode(new byte[]{}, 246) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception ex) {
                    LogUtil.debug(TAG, XorDecoder.decode(new byte[]{}, 219) + ex.getMessage());
                }
            }
        }
        return bitmap;
    }

    /**
     * When the key is empty or the image store is not open, the callback receives null right away
     * on the calling thread. Otherwise the work runs in a LoadTask on ThreadUtils. A null callback
     * is allowed, and then nothing is reported on the early path.
     */
    public void loadAsync(String key, int maxWidth, LoadCallback callback) {
        if (TextUtils.isEmpty(key) || imageCache == null) {
            if (callback != null) {
                callback.onResult(key, null);
            }
            return;
        }
        ThreadUtils.execute(new LoadTask(key, maxWidth, callback));
    }

    public void fetchAsync(String key, int maxWidth, LoadCallback callback) {
        // && binds tighter than ||, so the task is queued when the key is usable and the store is
        // open, or whenever the callback is null. For example, key "" with a null callback still
        // queues a LoadTask. Null is reported synchronously only when a callback is present and
        // the key or store is unusable.
        if (!TextUtils.isEmpty(key) && imageCache != null || callback == null) {
            ThreadUtils.execute(new LoadTask(key, maxWidth, callback));
            return;
        }
        callback.onResult(key, null);
    }

    /**
     * Picks a subsampling factor from the stored image's header. For example, a 1080x1920 image
     * with a 540x600 target gives floor(2.0)=2 and floor(3.2)=3. The min is 2, so the decoded
     * image still covers the target in both dimensions. The result is 1 for an empty key, a 0x0
     * target, an unopened store, a missing entry, a smaller image or a failed header read
     * (outWidth -1).
     */
    public int getSampleSize(String key, float dstWidth, float dstHeight) {
        if (TextUtils.isEmpty(key)) {
            return 1;
        }
        
        if (dstWidth==0 && dstHeight==0) {
            return 1;
        }
        
        if (imageCache == null) {
            LogUtil.debug(TAG, XorDecoder.decode(new byte[]{}, 215));
            return 1;
        }
        DiskLruCache.Snapshot snapshot = null;
        InputStream inputStream = null;
        try {
            snapshot = imageCache.get(md5Key(key));
            if (snapshot != null) {
                inputStream = snapshot.getInputStream(0);
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(inputStream, null, options);
                // Float division by a zero target gives Infinity or NaN instead of throwing. The
                // override that follows replaces that value with 1, so a zero dimension does not
                // limit the result.
                int scaleWidth = (int)Math.floor(options.outWidth/dstWidth);
                if (dstWidth==0) {
                    scaleWidth = 1;
                }
                int scaleHeight = (int)Math.floor(options.outHeight/dstHeight);
                if (dstHeight==0) {
                    scaleHeight = 1;
                }
                // Taking the smaller ratio lets one zero dimension fall back to the other's ratio
                // only when that ratio is 1 or less. If the other ratio is larger, the result is
                // still capped at 1 by the override.
                int sample = Math.min(scaleWidth, scaleHeight);
                if (sample>1) {
                    return sample;
                }
            }
        } catch (Exception ex) {
            LogUtil.debug(TAG, StringDecoder.decryptString(new byte[]{}, 198) + ex.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    LogUtil.debug(TAG, StringDecoder.decryptString(new byte[]{}, 197) + e.getMessage());
                }
            }
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception ex) {
                    LogUtil.debug(TAG, StringDecoder.decryptString(new byte[]{}, 254) + ex.getMessage());
                }
            }
        }
        return 1;
    }

    /**
     * putImage, putVideo and putApk differ only in which store they pass to writeEntry. An
     * unopened store gives false.
     */
    public boolean putImage(String key, InputStream value) {
        return writeEntry(imageCache, key, value);
    }

    public boolean putVideo(String key, InputStream value) {
        return writeEntry(videoCache, key, value);
    }

    public boolean putApk(String key, InputStream value) {
        return writeEntry(apkCache, key, value);
    }

    /**
     * Returns the file behind value 0 of the hashed key in the image store, as reported by
     * getEntryFile. If the image store is not open or the lookup throws, the exception is logged
     * and null is returned.
     */
    public File getFile(String key) {
        DiskLruCache.Snapshot snapshot = null;
        try {
            key = md5Key(key);
            return imageCache.getEntryFile(key, 0);
        } catch (Exception ex) {
            LogUtil.debug(TAG, XorDecoder.decode(new byte[]{}, 154) + ex.getMessage());
        } finally {
            DiskLruCache.closeQuietly(snapshot);
        }
        return null;
    }

    /**
     * An index hit returns true at once and leaves the stream unread. Otherwise the stream is
     * unpacked by FileUtils.unzip into cacheDir/<hashed key>, and the folder is recorded only when
     * unpacking succeeds. Adding an entry can evict the least recently used one, which deletes
     * that folder. Any exception is swallowed and gives false.
     */
    public boolean putFile(String key, InputStream value) {
        try {
            String keyMd5 = md5Key(key);
            if (!TextUtils.isEmpty(pathIndex.get(keyMd5))) {
                return true;
            }
            String zipSrc = cacheDir.getAbsolutePath().concat(File.separator).concat(keyMd5);
            boolean success = FileUtils.unzip(zipSrc, value);
            if (success) {
                pathIndex.put(keyMd5, zipSrc);
                return true;
            }
        } catch(Exception ex){

        }

        return false;
    }

    /** Whether a file (an unpacked zip) is cached for the key. */
    public boolean isCached(String key) {
        // Testing cacheDir first skips getPath entirely when the directory was never set up.
        return cacheDir != null && !TextUtils.isEmpty(getPath(key));
    }

    /** The folder the key's file was unpacked into, or "" when it is not cached. */
    public String load(Context context, String key) {
        // The context argument is not used; the result comes from getPath alone.
        return cacheDir == null ? "" : getPath(key);
    }

    /**
     * An index hit is returned directly. On a miss, the folder is looked for on disk under
     * cacheDir/<hashed key>, and if it exists it is put back into the index, which can evict
     * another entry. Anything else gives "".
     */
    public String getPath(String key) {
        key = md5Key(key);
        String path = pathIndex.get(key);
        if (!TextUtils.isEmpty(path)) {
            return path;
        }
        path = cacheDir.getAbsolutePath().concat(File.separator).concat(key);
        File dstFile = new File(path);
        if (dstFile.exists()) {
            path = dstFile.getAbsolutePath();
            pathIndex.put(key, path);
            return path;
        }
        return "";
    }

    /**
     * Reads the whole value 0 of the image entry into memory. The buffer is sized from the entry's
     * recorded length, and each read pass copies whatever was returned until end of stream. A
     * missing entry leaves snapshot null, and the exception this raises is caught, so null is
     * returned.
     */
    public byte[] getBytes(String key) {
        ByteArrayOutputStream bytesStream = null;
        InputStream inputStream = null;
        DiskLruCache.Snapshot snapshot = null;
        try {
            key = md5Key(key);
            snapshot = imageCache.get(key);
            inputStream = snapshot.getInputStream(0);
            if (inputStream != null) {
                bytesStream = new ByteArrayOutputStream();
                final int length = (int) snapshot.getLength(0);
                final byte[] buf = new byte[length];
                inputStream.mark(length);
                int read;
                while ((read = inputStream.read(buf, 0, length)) != -1) {
                    bytesStream.write(buf, 0, read);
                }
                bytesStream.flush();
                return bytesStream.toByteArray();
            }
        } catch (Exception ex) {
            LogUtil.debug(TAG, StringDecoder.decryptString(new byte[]{}, 241) + ex.getMessage());
        } finally {
            // Closes the snapshot before the streams. Closing the ByteArrayOutputStream has no
            // effect, and the returned array was already copied out.
            DiskLruCache.closeQuietly(snapshot);
            if (bytesStream != null) {
                try {
                    bytesStream.close();
                } catch (Exception ex) {
                    LogUtil.debug(TAG, StringDecoder.decryptString(new byte[]{}, 216) + ex.getMessage());
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception ex) {
                    LogUtil.debug(TAG, StringDecoder.decryptString(new byte[]{}, 100) + ex.getMessage());
                }
            }
        }
        return null;
    }

    // Falls back to the key's hash code when the digest is unavailable.
    public String md5Key(String key) {
        if (TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder.decryptString(new byte[]{}, 157));
            messageDigest.update(key.getBytes());
            return toHex(messageDigest.digest());
        } catch (NoSuchAlgorithmException noSuchAlgorithmException) {
            return String.valueOf(key.hashCode());
        } catch (Exception e) {
            return String.valueOf(key.hashCode());
        }
    }

    /**
     * Copies the caller's stream into value 0 of the hashed key. A null editor is treated as
     * failure after a flush. Both sides are wrapped in 8 * 1024 = 8192-byte buffers, so the
     * byte-at-a-time loop mostly hits memory. Commit comes before flush so the store records a
     * finished entry.
     */
    public boolean writeEntry(DiskLruCache cache, String key, InputStream value) {
        if (cache == null) {
            LogUtil.debug(TAG, XorDecoder.decode(new byte[]{}, 139));
            return false;
        }
        key = md5Key(key);
        DiskLruCache.Editor editor = null;
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            editor = cache.edit(key);
            if (editor == null) {
                cache.flush();
                return false;
            }
            outputStream = new BufferedOutputStream(editor.newOutputStream(0), 8 * 1024);
            inputStream = new BufferedInputStream(value, 8 * 1024);
            int b;
            while ((b = inputStream.read()) != -1) {
                outputStream.write(b);
            }
            outputStream.flush();
            editor.commit();
            cache.flush();
            return true;
        } catch (IOException ex) {
            LogUtil.debug(TAG, StringDecoder.decryptString(new byte[]{}, 36) + ex.getMessage());
            try {
                if (editor != null) {
                    editor.abort();
                }
            } catch (Exception e) {
                LogUtil.debug(TAG, StringDecoder.decryptString(new byte[]{}, 31) + ex.getMessage());
            }
        } catch(Exception ex) {
            LogUtil.debug(TAG, XorDecoder.decode(new byte[]{}, 80) + ex.getMessage());
        } finally {
            // Closing the BufferedInputStream also closes the caller's stream, so once copying has
            // started the caller's stream is always closed here.
            try {
                IoUtils.closeQuietly(outputStream);
                IoUtils.closeQuietly(inputStream);
            } catch (Exception ex) {
                LogUtil.debug(TAG, StringDecoder.decryptString(new byte[]{}, 65) + ex.getMessage());
            }
        }
        return false;
    }

    /**
     * True only when the store returns a snapshot for the hashed key. The snapshot is closed in
     * finally, so the check holds no handle open. Empty keys, an unopened store and lookup errors
     * give false.
     */
    public boolean containsEntry(DiskLruCache cache, String key) {
        if (TextUtils.isEmpty(key)) {
            return false;
        }

        if (cache == null) {
            LogUtil.debug(TAG, XorDecoder.decode(new byte[]{}, 58));
            return false;
        }
        DiskLruCache.Snapshot snapshot = null;
        try {
            key = md5Key(key);
            if (TextUtils.isEmpty(key)) {
                return false;
            }
            snapshot = cache.get(key);
            if (snapshot != null) {
                return true;
            }
        } catch (IOException ex) {
            LogUtil.debug(TAG, XorDecoder.decode(new byte[]{}, 222) + ex.getMessage());
        } catch(Exception ex) {
            LogUtil.debug(TAG, XorDecoder.decode(new byte[]{}, 197) + ex.getMessage());
        } finally {
            if (snapshot != null) {
                try {
                    snapshot.close();
                } catch (Exception ex) {
                    LogUtil.debug(TAG, StringDecoder.decryptString(new byte[]{}, 25) + ex.getMessage());
                }
            }
        }
        return false;
    }

    /**
     * Returns null rather than an empty list for null or empty input. Otherwise it returns a new
     * list of the keys with no image entry, in input order, and testing each duplicate separately
     * keeps every copy.
     */
    public ArrayList<String> filterUncached(ArrayList<String> list) {
        if (list == null || list.isEmpty()) {
            return null;
        }

        ArrayList<String> targetList = new ArrayList<>();
        for (String k : list) {
            if (!hasImage(k)) {
                targetList.add(k);
            }
        }
        return targetList;
    }

    // Types 1-3 open the disk caches; type 4 indexes the files already stored in the directory.
    private void openCache(int type, Context context, String dirName, int appVersion, int valueCount, long maxSize) {
        // dirName is appended with no separator added, and mkdir creates only the last directory
        // level. If the directory still does not exist, the method returns and the matching field
        // stays null.
        String dirPath = context.getCacheDir().getAbsolutePath() + dirName;
        File file = new File(dirPath);
        if (!file.exists()) {
            file.mkdir();
        }
        if (!file.exists()) {
            return;
        }

        try {
            if (type==1) {
                imageCache = DiskLruCache.open(file, appVersion, valueCount, maxSize);
            } else if(type==2){
                videoCache = DiskLruCache.open(file, appVersion, valueCount, maxSize);
            } else if(type==3){
                apkCache = DiskLruCache.open(file, appVersion, valueCount, maxSize);
            } else if(type==4){
                cacheDir = file;
                // The capacity comes from maxSize cast to int, so 50 for type 4. LruCache counts
                // each entry as 1 unless sizeOf is overridden, so this is a count of folders.
                pathIndex = new LruCache<String, String>((int)maxSize) {
                    @Override
                    public void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
                        LogUtil.debug(CacheManager.getTag(), key + StringDecoder.decryptString(new byte[]{}, 183)
                                + oldValue + XorDecoder.decode(new byte[]{}, 242) + newValue);
                        // evicted is true only for capacity trimming. Replacing a value with put
                        // or calling remove passes false, so those paths leave the folder on disk.
                        if (evicted) {
                            FileUtils.deleteAsync(oldValue);
                        }
                    }
                };

                // Every existing child is indexed by its own name, which matches the hashed-key
                // names putFile writes. With more than 50 children, the earlier ones are evicted
                // and deleted. If listFiles returns null, the exception is caught below and the
                // index stays empty.
                for(File subFile : file.listFiles()) {
                    String fileName  = subFile.getName();
                    String value = subFile.getAbsolutePath();
                    pathIndex.put(fileName, value);
                }
            }
        }catch (java.io.IOException e) {
            LogUtil.debug(TAG, StringDecoder.decryptString(new byte[]{}, 37) + e.getMessage());
        } catch (Exception ex) {
            LogUtil.debug(TAG, StringDecoder.decryptString(new byte[]{}, 31) + ex.getMessage());
        }
    }

    /**
     * Masking with 0xFF turns signed bytes into 0-255, and one-digit values get a leading zero.
     * For example, byte -1 gives "ff" and byte 10 gives "0a", so each byte becomes exactly two
     * characters.
     */
    private String toHex(byte[] bytesIn) {
        if (bytesIn == null) {
            return "";
        }
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytesIn.length; i++) {
            final String hex = Integer.toHexString(0xFF & bytesIn[i]);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }
}
