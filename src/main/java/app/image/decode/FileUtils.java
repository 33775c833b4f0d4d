/*
 * Resolves the cache and data folders of the context held by AdContext, creating each sub-folder
 * on first use, and reads, writes, copies and checks files in them. Cached files are found by
 * plain name under the app folder, or by the hash of a key under the index folder. An index entry
 * counts only while a suffixed companion file exists beside it. Lookups set the last-modified time
 * of what they find to now. The write helpers return false or do nothing on null or empty input.
 * writeFileSafely replaces an existing file by writing a temporary sibling and renaming it over
 * the target.
 */
package app.image.decode;

import android.text.TextUtils;

import app.ad.context.AdContext;
import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;
import app.image.text.Charsets;
import app.log.TimeLogger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipFile;

public class FileUtils {
    public static final String TAG = XorDecoder.decode(new byte[0], 145);

    /**
     * A sub-folder of the internal cache folder; unlike the other folder getters it is not created
     * here.
     */
    public static File getInternalCacheDir() {
        return new File(AdContext.getInstance().getContext().getCacheDir(), XorDecoder.decode(new byte[0], 167));
    }

    /**
     * Prefers the external cache folder and falls back to the internal one when
     * getExternalCacheDir returns null, as it does while external storage is unavailable.
     */
    public static File getBaseCacheDir() {
        File externalCacheDir = AdContext.getInstance().getContext().getApplicationContext().getExternalCacheDir();

        File cacheDir = AdContext.getInstance().getContext().getApplicationContext().getCacheDir();

        return externalCacheDir == null ? cacheDir : externalCacheDir;
    }

    /**
     * The app folder under the base cache folder, made with its parents when missing. The mkdirs
     * result is not checked, which is why getCachedFile tests that the folder exists.
     */
    public static File getAppCacheDir() {
        File file = new File(getBaseCacheDir(), StringDecoder.decryptString(new byte[0], 187));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Folder of the plainly named cached files, one level under getAppCacheDir; getCachedFile
     * resolves names in it.
     */
    public static File getAppDir() {
        File appCacheDir = getAppCacheDir();
        if (appCacheDir == null) {
            return null;
        }
        File file = new File(appCacheDir, XorDecoder.decode(new byte[0], 99));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Index folder under getAppCacheDir, beside the app folder; findCachedFile looks up hashed
     * keys in it.
     */
    public static File getIndexDir() {
        File file = new File(getAppCacheDir(), XorDecoder.decode(new byte[0], 0));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Gives the same MD5 hex name as hashName, since both pass to Hasher.hash; a null key throws
     * there.
     */
    public static String hashKey(String hashKey) {
        return Hasher.hash(hashKey);
    }

    /**
     * Returns the file named str in the app folder, or null when str is empty, the folder is
     * missing or anything throws. The File is returned whether or not it exists, so callers must
     * check. An existing file has its last-modified time set to now, marking it as just used.
     */
    public static File getCachedFile(String str) {
        try {
            File appDir = getAppDir();
            if (TextUtils.isEmpty(str) || appDir == null || !appDir.exists()) {
                return null;
            }
            File file = new File(appDir, str);
            if (file.exists()) {
                file.setLastModified(System.currentTimeMillis());
            }
            return file;
        } catch (Exception e) {
            Logger.logError(TAG, StringDecoder.decryptString(new byte[0], 142), e);
            return null;
        }
    }

    public static String hashName(String str) {
        return Hasher.hash(str);
    }

    /**
     * Looks up a key's entry in the index folder by its MD5 name. The entry counts only while the
     * hashed file and its suffixed companion both exist: then both get the current time and the
     * hashed file is returned. A companion found without its hashed file is deleted. Every other
     * case, and any exception such as a null key, gives null.
     */
    public static File findCachedFile(String str) {
        try {
            File indexDir = getIndexDir();
            String hashName = hashName(str);
            // Hasher.hash gives 32 hex digits or throws, so this only keeps an empty name from
            // resolving to the index folder itself.
            if (TextUtils.isEmpty(hashName)) {
                return null;
            }
            File file = new File(indexDir, hashName + XorDecoder.decode(new byte[0], 84));
            File file2 = new File(indexDir, hashName);
            if (file.exists()) {
                if (file2.exists()) {
                    file2.setLastModified(System.currentTimeMillis());
                    file.setLastModified(System.currentTimeMillis());
                    Logger.logFormat(TAG, StringDecoder.decryptString(new byte[0], 178), file2.getName());
                    return file2;
                }
                file.delete();
            }
            return null;
        } catch (Exception e) {
            Logger.logError(TAG, StringDecoder.decryptString(new byte[0], 66), e);
            return null;
        }
    }

    /**
     * Writes the UTF-8 text straight over the file through writeBytes and reports the outcome; a
     * null file or empty text writes nothing and gives false.
     */
    public static boolean saveString(File file, String str) {
        if (file == null || TextUtils.isEmpty(str)) {
            return false;
        }
        return writeBytes(file, str.getBytes(Charsets.DEFAULT));
    }

    /**
     * Overwrites the file in one write and returns true on success; a null file or array, or an
     * IOException, gives false. An empty array still creates or truncates the file.
     */
    public static boolean writeBytes(File file, byte[] bytes) {
        if (file != null) {
            if (bytes != null) {
                try {
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    fileOutputStream.write(bytes);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    return true;
                } catch (IOException e) {
                    return false;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Decodes the whole file as UTF-8; null when readBytes gives null because the file is missing
     * or unreadable.
     */
    public static String readString(File file) {
        byte[] readBytes = readBytes(file);
        if (readBytes == null) {
            return null;
        }
        return new String(readBytes, Charsets.DEFAULT);
    }

    /**
     * Like saveString, but it goes through writeFileSafely and throws errors instead of returning
     * false; empty text writes nothing.
     */
    public static void writeString(File file, String str) throws Exception {
        if (file == null || TextUtils.isEmpty(str)) {
            return;
        }
        writeFileSafely(file, str.getBytes(Charsets.DEFAULT));
    }

    /**
     * Reads the file into an array sized by available() with a single read call, closing the
     * stream on every path. A missing file or an IOException gives null; any other Throwable is
     * rethrown after the stream is closed.
     */
    public static byte[] readBytes(File file) {
        FileInputStream fileInputStream = null;
        if (file == null || !file.exists()) {
            return null;
        }
        byte[] bytes;
        try {
            fileInputStream = new FileInputStream(file);
            bytes = new byte[fileInputStream.available()];
            fileInputStream.read(bytes);
        } catch (IOException e) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e2) {
                }
            }
            return null;
        } catch (Throwable throwable) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e2) {
                }
            }
            throw throwable;
        }
        try {
            fileInputStream.close();
        } catch (IOException e) {
        }
        return bytes;
    }

    /**
     * A private folder in the app's data directory from Context.getDir, which creates it when
     * missing; mode 0 is MODE_PRIVATE.
     */
    public static File getDataDir() {
        return AdContext.getInstance().getContext().getDir(StringDecoder.decryptString(new byte[0], 27), 0);
    }

    /**
     * Sub-folder of getDataDir, created with mkdirs when missing.
     */
    public static File getDataSubDir() {
        File file = new File(getDataDir(), XorDecoder.decode(new byte[0], 192));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * Opens the file as a zip and closes it at once. This gives true when the archive opens and
     * false on any exception, including a null or missing file.
     */
    public static boolean isValidZip(File file) {
        try {
            new ZipFile(file).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Moves source to target by rename and copies its bytes when rename fails, for example across
     * file systems. After a copy the source stays in place. Null arguments or a missing source
     * give false.
     */
    public static boolean renameOrCopy(File source, File target) {
        if (source == null || target == null || !source.exists()) {
            return false;
        }
        if (!source.renameTo(target)) {
            try {
                return copyStream(new FileInputStream(source), target);
            } catch (FileNotFoundException e) {
                return false;
            }
        }
        return true;
    }

    // Writes an existing target through a temporary sibling file that is then renamed over it
    public static void writeFileSafely(File file, byte[] bytes) throws Exception {
        // Null or empty bytes write nothing, so this never truncates the target to zero length.
        if (file == null || bytes == null || bytes.length == 0) {
            return;
        }
        File parentFile = file.getParentFile();
        if (parentFile != null) {
            parentFile.mkdirs();
        }
        // A file that does not exist yet is written in place.
        if (!file.exists()) {
            writeFile(file, bytes);
            return;
        }
        // The temporary name joins the file name, the current thread's name and System.nanoTime
        // with two fixed separators, so writers on different threads do not share a temporary
        // file.
        File tempFile = new File(parentFile, file.getName() + StringDecoder.decryptString(new byte[0], 67) + Thread.currentThread().getName() + StringDecoder.decryptString(new byte[0], 180) + System.nanoTime());
        writeFile(tempFile, bytes);
        tempFile.renameTo(file);
    }

    /**
     * Overwrites the file through a buffered stream. The finally block closes it even when the
     * write throws, and that exception goes to the caller. Null or empty bytes write nothing.
     */
    public static void writeFile(File file, byte[] bytes) throws Exception {
        if (file == null || bytes == null || bytes.length == 0) {
            return;
        }
        BufferedOutputStream bufferedOutputStream = null;
        try {
            bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
            bufferedOutputStream.write(bytes);
            bufferedOutputStream.flush();
        } finally {
            if (bufferedOutputStream != null) {
                bufferedOutputStream.close();
            }
        }
    }

    /**
     * Copies the stream into the file in 16 KB chunks, creating missing parent folders first. Both
     * streams are closed on every path, the caller's input included. Any Throwable while copying
     * is logged with the target path and gives false.
     */
    public static boolean copyStream(InputStream inputStream, File file) {
        if (inputStream == null || file == null) {
            return false;
        }
        FileOutputStream fileOutputStream = null;
        try {
            File parentFile = file.getParentFile();
            // A parent folder that cannot be created ends the copy with false; the output is still
            // null here, so only the input is closed.
            if (parentFile != null && !parentFile.exists() && !parentFile.mkdirs()) {
                closeInput(inputStream);
                closeOutput(fileOutputStream);
                return false;
            }
            fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[16384];
            while (true) {
                int read = inputStream.read(buffer);
                // A read result of -1 at end of stream, or 0, ends the loop.
                if (read <= 0) {
                    break;
                }
                fileOutputStream.write(buffer, 0, read);
            }
        } catch (Throwable throwable) {
            try {
                // The finally block closes both streams even if building or writing the log line
                // throws.
                TimeLogger.log(String.format(StringDecoder.decryptString(new byte[0], 181), file.getAbsolutePath()));
            } finally {
                closeInput(inputStream);
                closeOutput(fileOutputStream);
            }
            return false;
        }
        closeInput(inputStream);
        closeOutput(fileOutputStream);
        return true;
    }

    /**
     * Closes the stream if there is one and swallows any exception from close, so cleanup paths
     * never throw.
     */
    public static void closeInput(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
            }
        }
    }

    public static void closeOutput(OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (Exception e) {
            }
        }
    }
}
