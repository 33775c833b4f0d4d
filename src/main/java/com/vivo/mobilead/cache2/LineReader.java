package com.vivo.mobilead.cache2;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

/**
 * Reads '\n'-terminated lines of characters from an {@link InputStream}.
 * A '\r' directly before the '\n' is dropped from the returned line.
 */
public class LineReader implements Closeable {
    private static final byte CR = '\r'; //回车
    private static final byte LF = '\n'; //换行

    /**
     * Buffer of bytes read from the stream; null once the reader is closed.
     */
    private byte[] buf;

    /**
     * Position of the next unread byte in {@code buf}.
     */
    private int pos;

    private final InputStream in;
    private final Charset charset;

    /**
     * End of the valid data in {@code buf}, or -1 while a line spanning
     * several reads is being collected.
     */
    private int end; //buf里的数据长度

    /**
     * Constructs a new {@code LineReader} with a capacity of 8192 bytes.
     *
     * @param in      the input stream from which to read characters.
     * @param charset for decoding bytes into characters.
     */
    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    /**
     * Constructs a new {@code LineReader} with the specified capacity.
     *
     * @param in       the input stream from which to read characters.
     * @param capacity the size of the read buffer in bytes.
     * @param charset  for decoding bytes into characters.
     */
    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            throw new NullPointerException();
        }
        if (capacity < 0) {
            throw new IllegalArgumentException(XorDecoder.decode(new byte[]{}, 200));
        }

        if (!charset.equals(IoUtils.DEFAULT_CHARSET)) {
            throw new IllegalArgumentException(XorDecoder.decode(new byte[]{}, 125));
        }

        this.in = in;
        this.charset = charset;

        this.buf = new byte[capacity];
    }

    /**
     * Closes the reader by closing the underlying {@link InputStream} and
     * marking this reader as closed.
     *
     * @throws IOException for errors when closing the underlying {@code InputStream}.
     */
    @Override
    public void close() throws IOException {
        synchronized (in) {
            if (buf != null) {
                buf = null;
                in.close();
            }
        }
    }

    /**
     * Returns true if the end of the stream was reached while collecting a line.
     */
    public boolean isEndOfStream() {
        return end == -1;
    }

    /**
     * Reads the next line, terminated by '\n' or "\r\n".
     *
     * @return the next line not including the line terminator.
     * @throws EOFException if the end of the stream is reached before a line terminator.
     * @throws IOException  if the reader is closed or some other I/O error occurs.
     */
    public String readLine() throws IOException {
        synchronized (in) {
            if (buf == null) {
                throw new IOException(StringDecoder.decode(new byte[]{}, 69));
            }

            // Refill the buffer once everything in it has been consumed.
            if (pos >= end) {
                fill();
            }

            for (int i = pos; i != end; ++i) {
                if (buf[i] == LF) {
                    int lineEnd = (i != pos && buf[i - 1] == CR) ? i - 1 : i;
                    String res = new String(buf, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            // No '\n' in the buffer: collect bytes across further reads until one is found.
            ByteArrayOutputStream charBuf = new ByteArrayOutputStream(end - pos + 80) {
                @Override
                public String toString() {
                    int length = count;
                    if (length > 0 && this.buf[length - 1] == CR) {
                        length--;
                    }
                    try {
                        return new String(this.buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); // Since we control the charset this will never happen.
                    }
                }
            };
            while (true) {
                charBuf.write(buf, pos, end - pos); //将剩余未读字节
                end = -1;
                fill();
                for (int i = pos; i != end; ++i) {
                    if (buf[i] == LF) {
                        charBuf.write(buf, pos, i - pos); //补全当前行
                        pos = i + 1;
                        return charBuf.toString();
                    }
                }
            }
        }
    }

    /**
     * Reads the next chunk of bytes into {@code buf}.
     *
     * @throws EOFException if the end of the stream has been reached.
     */
    private void fill() throws IOException {
        int bytesRead = in.read(buf, 0, buf.length);

        if (bytesRead == -1) {
            throw new EOFException();
        }

        pos = 0;
        end = bytesRead;
    }

}
