/*
 * Stream-based file helpers. digest reads a file in 8 KB chunks through MessageDigest, copyToFile
 * streams into a file after creating any missing parent folders, and delete removes a tree depth
 * first. Failures are logged through LOG and returned as "" or false instead of being thrown. Both
 * streaming methods close their streams through closeQuietly in a finally block.
 */
package com.vivo.unionsdk.utils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * File helpers: digests, copies, deletion.
 */
public class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * @return the file's digest in upper-case hex, "" when it cannot be read or the algorithm is unknown
     */
    public static String digest(File file, String algorithm) {
        InputStream in = null;
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            // Only the n bytes actually read go into the digest, so the last, partly filled chunk
            // adds no leftover bytes from the previous read.
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest()) {
                // Masking with 0xff maps negative bytes into 0..255, so each byte becomes exactly
                // two hex digits; byte -1 gives "FF".
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // An unknown algorithm and a read error both end here and give the same "".
            LOG.e(TAG, "digest failed: " + file, e);
            return "";
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Copies the stream into the file (appending or replacing) and closes the stream.
     */
    public static boolean copyToFile(InputStream in, File file, boolean append) {
        FileOutputStream out = null;
        try {
            File parent = file.getParentFile();
            // The result of mkdirs is not checked; if the folder is still missing, the
            // FileOutputStream constructor throws and the method returns false.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file, append);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            LOG.e(TAG, "copy failed: " + file, e);
            return false;
        } finally {
            // The caller's input stream is closed here as well, even on failure, so it cannot be
            // read again afterwards.
            closeQuietly(out);
            closeQuietly(in);
        }
    }

    /**
     * Deletes a file or a folder with its content.
     */
    public static void delete(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // listFiles returns null for a plain file, so only folders recurse; children go first
        // because a folder must be empty before it can be deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // The result of delete is ignored, so an entry that cannot be removed stays in place
        // without any report.
        file.delete();
    }

    /**
     * Errors from close are swallowed, so cleanup in a finally block cannot replace the method's
     * own result.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
