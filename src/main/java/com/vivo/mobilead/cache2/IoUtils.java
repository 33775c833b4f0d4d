package com.vivo.mobilead.cache2;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

public final class IoUtils {

    /**
     * The default charset.
     */
    public static final Charset DEFAULT_CHARSET = Charset.forName(XorDecoder.decode(new byte[]{}, 186));

    static {
        // Fails early if the charset is not supported.
        Charset.forName(StringDecoder.decode(new byte[]{}, 4));
    }

    public static void deleteContents(File directory) throws IOException {
        File[] files = directory.listFiles();
        if (files == null) {
            throw new IOException(XorDecoder.decode(new byte[]{}, 99) + directory);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                throw new IOException(StringDecoder.decode(new byte[]{}, 27) + file);
            }
        }
    }

    /**
     * Closes QUIETLY the given {@link Closeable Closeable}.
     * Equivalent to {@link Closeable#close()}, except that checked exceptions will be ignored;
     * runtime exceptions are rethrown.
     *
     * @param closeable the stream to close, may be null or already closed
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }

}
