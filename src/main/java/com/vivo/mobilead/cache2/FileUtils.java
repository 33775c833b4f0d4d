/*
 * File helpers of the cache: unzip extracts a ZIP stream into a folder and refuses entries that
 * would leave it, deleteRecursively and deleteAsync remove trees, and mkdirs and createFile make
 * paths. unzip creates the target folder and each entry's parents through mkdirs and createFile.
 * deleteAsync runs deleteRecursively on TaskExecutor under a lock on FileUtils.class. Failures are
 * logged or turned into a false result; none reaches the caller except IOException from
 * createFile, which unzip catches.
 */
package com.vivo.mobilead.cache2;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.TaskExecutor;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {

    /**
     * Returns true only when every entry was written. A rejected entry or any exception returns
     * false and leaves already extracted files in place. The input stream is closed through the
     * ZipInputStream in all cases.
     */
    public static boolean unzip(String targetPath, InputStream inputStream) {
        boolean unZip = true;
        ZipInputStream zis = null;
        File rootFile = new File(targetPath);
        OutputStream fos = null;
        try {
            if (!rootFile.exists()) {
                mkdirs(rootFile);
            }

            // Entry names are appended straight to this string. The canonical root and a
            // separator-terminated copy of it are used for the containment check below.
            String rootDir = rootFile.getAbsolutePath() + XorDecoder.decode(new byte[]{}, 56);
            String rootCanonical = rootFile.getCanonicalPath();
            // The trailing separator keeps a sibling such as /data/out2 from passing as inside
            // /data/out.
            String rootCanonicalPrefix = rootCanonical.endsWith(File.separator)
                    ? rootCanonical : rootCanonical + File.separator;
            ZipEntry zipEntry;
            File zipFile;
            
            // From API 24 (N), ZipInputStream accepts a charset for entry names; earlier releases
            // only have the default constructor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Charset charset = Charset.forName(XorDecoder.decode(new byte[]{}, 235));
                zis = new ZipInputStream(inputStream, charset);
            } else {
                zis = new ZipInputStream(inputStream);
            }
            // The buffer is 20 KB, but each read asks for at most 4096 bytes.
            byte[] buffer = new byte[20 * 1024];
            while ((zipEntry = zis.getNextEntry()) != null) {
                zipFile = new File(rootDir + zipEntry.getName());
                String fileName = zipEntry.getName();
                // An entry name containing the decoded marker stops the whole unzip with false
                // before any of that entry is written.
                if (fileName.contains(StringDecoder.decode(new byte[]{}, 201))) {
                    unZip = false;
                    break;
                }
                String entryCanonical = zipFile.getCanonicalPath();
                // The entry's canonical path must equal the root or start with the root prefix.
                // Otherwise extraction stops with false, and that entry and all later ones are not
                // written.
                if (!entryCanonical.equals(rootCanonical) && !entryCanonical.startsWith(rootCanonicalPrefix)) {
                    unZip = false;
                    break;
                }
                if (zipEntry.isDirectory()) {
                    mkdirs(zipFile);
                } else {
                    try {
                        // An existing file is deleted first, and createFile then makes it anew
                        // together with any missing parent folders; a failed delete is ignored.
                        if (zipFile.exists()) {
                            zipFile.delete();
                        }
                    } catch (Exception ignored) {
                    }
                    createFile(zipFile);
                    int count;
                    fos = new FileOutputStream(zipFile);
                    // The loop is entered for any count of 0 or more. A count of 0 is retried
                    // once, and a second 0 closes the stream and throws, which the outer catch
                    // turns into false. A negative count ends the entry.
                    while (((count = zis.read(buffer, 0, 4096)) == 0) || count >= 0) {

                        if(count == 0){
                            count = zis.read(buffer, 0, 4096);
                        }

                        if(count < 0){
                            break;
                        }

                        if(count != 0){
                            fos.write(buffer, 0, count);
                        } else {
                            closeQuietly(fos);
                            throw new IOException(XorDecoder.decode(new byte[]{}, 54));
                        }
                    }
                    // fos is nulled after closing so that the finally block does not flush and
                    // close it a second time.
                    closeQuietly(fos);
                    fos = null;
                }
            }
        } catch (Exception e) {
            // Only the message is logged, so the stack trace is lost.
            unZip = false;
            LogUtil.error(StringDecoder.decode(new byte[]{}, 128), e.getMessage());
        } finally {
            // fos is non-null here only when an exception interrupted an entry; what was written
            // is flushed before closing.
            if (fos != null) {
                try {
                    fos.flush();
                } catch (Exception ignored) {
                }
                closeQuietly(fos);
            }
            if (zis != null) {
                closeQuietly(zis);
            }
        }
        return unZip;
    }

    /**
     * Depth-first: children go before their folder, since File.delete fails on a non-empty
     * directory. Delete results are ignored, so a partial deletion goes unreported. A null or
     * missing file is a no-op.
     */
    public static void deleteRecursively(File file) {
        if (null != file && file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (null != files) {
                    if (files.length > 0) {
                        for (File child : files) {
                            deleteRecursively(child);
                        }
                    }
                }
            }
            file.delete();
        }
    }

    /**
     * Pushes the missing ancestors from the deepest one upward, then pops and creates them
     * top-down. Example: with /a existing, /a/b/c pushes c then b and creates b then c. After one
     * mkdir fails, the later ones are skipped and false is returned. A path that already exists
     * returns true.
     */
    private static boolean mkdirs(File file) {
        boolean success = false;
        try {
            /**
             * 保存父级file.exists() == false的file
             */
            Stack<File> stack = new Stack<>();
            File parentFile = file;
            while (parentFile != null && !parentFile.exists()) {
                stack.push(parentFile);
                parentFile = parentFile.getParentFile();
            }
            success = true;
            while (stack.size() > 0) {
                File nextFile = stack.pop();
                if (success && nextFile.mkdir()) {
                    continue;
                }
                success = false;
            }
        } catch (Exception ignored) {
            success = false;
        }
        return success;
    }

    /**
     * Swallows every Throwable, unlike DiskLruCache.closeQuietly, which rethrows
     * RuntimeExceptions.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable e) {
        }
    }

    /**
     * Returns before the deletion runs. An empty or null path does nothing. Runs of deleteAsync
     * are serialized on FileUtils.class, so two of them never delete at the same time.
     */
    public static void deleteAsync(final String path) {
        TaskExecutor.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (!TextUtils.isEmpty(path)) {
                        synchronized (FileUtils.class) {
                            deleteRecursively(new File(path));
                        }
                    }
                } catch (Throwable e) {
                    LogUtil.error(StringDecoder.decode(new byte[]{}, 242), e.getMessage());
                }
            }
        });
    }

    /**
     * Makes missing parent folders, ignoring the result of mkdirs. It then returns createNewFile's
     * answer, which is false when the file already exists; an IOException goes to the caller.
     */
    private static boolean createFile(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            mkdirs(parent);
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            throw e;
        }
    }
}
