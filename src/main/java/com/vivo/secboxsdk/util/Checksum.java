/*
 * Static helpers that hash a file or a byte array with MessageDigest and render the result as
 * uppercase hex, split the class loader's text form into entries, and test byte arrays and strings
 * for emptiness. Both digest methods pass the raw digest to toHex. When an Exception occurs, they
 * log it through TagLogger and return an empty string. No state is kept between calls.
 */
package com.vivo.secboxsdk.util;

import obfuscation.runtime.strings.codec.impl.StringPool;
import obfuscation.runtime.strings.codec.impl.StringTable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Checksum {

    /**
     * Works only on the class loader's toString text. It cuts from the first occurrence of a
     * StringTable marker, strips one literal substring (replace) and one regex match (replaceAll),
     * then splits on a StringPool regex. Returns null when there is no class loader or the marker
     * is absent.
     */
    public static String[] classpathEntries() {
        ClassLoader classLoader = Checksum.class.getClassLoader();
        if (classLoader == null) {
            return null;
        }
        String loaderText = classLoader.toString();
        int start = loaderText.indexOf(StringTable.decode(new byte[]{}, 37));
        if (start != -1) {
            // The substring keeps the marker itself, so any part of it that the two removals do
            // not strip stays in the first entry.
            return loaderText.substring(start).replace(StringTable.decode(new byte[]{}, 12), "").replaceAll(StringTable.decode(new byte[]{}, 4), "").split(StringPool.decode(new byte[]{}, 34));
        }
        return null;
    }

    public static boolean isEmptyBytes(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    /**
     * Renders each byte as exactly two hex characters and uppercases the whole result. An empty
     * array yields an empty string.
     */
    private static String toHex(byte[] bytes) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 255 turns the signed byte into 0..255, so byte -1 becomes 255 and
            // prints as "ff" instead of a sign-extended "ffffffff".
            String hex = Integer.toHexString(bytes[i] & 255);
            // Values below 16 give a single hex digit; for example, 10 gives "a". The padding
            // string keeps every byte at a fixed width of two characters.
            if (hex.length() == 1) {
                stringBuffer.append(StringTable.decode(new byte[]{}, 233));
            }
            stringBuffer.append(hex);
        }
        return stringBuffer.toString().toUpperCase();
    }

    /**
     * Streams the file through the digest in chunks rather than loading it whole. Returns "" when
     * the path is not a regular file or when any Exception occurs. A Throwable that is not an
     * Exception is rethrown after the stream is closed.
     */
    public static String fileDigest(File file) {
        String message;
        if (!file.isFile()) {
            return "";
        }
        FileInputStream fileInputStream = null;
        // Fixed 20480-byte read buffer reused for every chunk.
        byte[] buffer = new byte[20480];
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance(StringTable.decode(new byte[]{}, 215));
            fileInputStream = new FileInputStream(file);
            while (true) {
                int read = fileInputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                // Only the first read bytes are hashed, so a short final chunk does not mix in
                // stale bytes left in the buffer from the previous read.
                digest.update(buffer, 0, read);
            }
        } catch (Exception exception) {
            try {
                message = new StringBuilder(StringPool.decode(new byte[]{}, 90)).append(exception.getMessage()).toString();
                TagLogger.errorWithCause(StringPool.decode(new byte[]{}, 154), message, exception);
            } catch (Throwable th) {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        message = new StringBuilder(StringTable.decode(new byte[]{}, 236)).append(e.getMessage()).toString();
                        TagLogger.errorWithCause(StringTable.decode(new byte[]{}, 92), message, e);
                    }
                }
                throw th;
            }
            // After an Exception has been logged, the stream is closed here before "" is returned;
            // a close failure is logged and does not throw.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    message = new StringBuilder(StringPool.decode(new byte[]{}, 229)).append(e.getMessage()).toString();
                    TagLogger.errorWithCause(StringPool.decode(new byte[]{}, 238), message, e);
                }
            }
            return "";
        } catch (Throwable th) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    message = new StringBuilder(StringTable.decode(new byte[]{}, 236)).append(e.getMessage()).toString();
                    TagLogger.errorWithCause(StringTable.decode(new byte[]{}, 92), message, e);
                }
            }
            throw th;
        }
        // Reaching this point means the loop ended normally, so the stream was opened and must be
        // closed before the digest is taken.
        try {
            fileInputStream.close();
        } catch (IOException e) {
            message = new StringBuilder(StringTable.decode(new byte[]{}, 67)).append(e.getMessage()).toString();
            TagLogger.errorWithCause(StringPool.decode(new byte[]{}, 168), message, e);
        }
        return toHex(digest.digest());
    }

    /**
     * Hashes the whole array in one update and returns uppercase hex, or "" when an exception is
     * thrown. A missing algorithm and any other Exception are logged with different messages.
     */
    public static String bytesDigest(byte[] bytes) {
        try {
            MessageDigest digest = MessageDigest.getInstance(StringTable.decode(new byte[]{}, 182));
            digest.update(bytes);
            return toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            String message = new StringBuilder(StringTable.decode(new byte[]{}, 14)).append(e.getMessage()).toString();
            TagLogger.errorWithCause(StringPool.decode(new byte[]{}, 150), message, e);
        } catch (Exception e) {
            String message = new StringBuilder(StringTable.decode(new byte[]{}, 38)).append(e.getMessage()).toString();
            TagLogger.errorWithCause(StringPool.decode(new byte[]{}, 72), message, e);
        }
        return "";
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
