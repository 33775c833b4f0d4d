/*
 * Finds the ZIP End of Central Directory record at the tail of a file and reads the central
 * directory's offset and size from it. findEocd first assumes the archive has no comment, so it
 * reads only the last 22 bytes. If that fails, it rescans up to the last 65535 + 22 bytes. The
 * result pairs a little-endian slice that starts at the record with the record's absolute file
 * offset. readCdOffset and readCdSize read fields from that slice, and hasZip64Locator takes the
 * offset to look for a ZIP64 locator just before the record. Both the search and hasZip64Locator
 * move the file pointer through seek.
 */
package com.vivo.mobilead.antifraud.zip;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ZipEocdLocator {
    private static final int CD_SIZE_OFFSET = 12;
    private static final int CD_OFFSET_OFFSET = 16;
    private static final int COMMENT_LENGTH_OFFSET = 20;
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_SIZE = 22;
    /**
     * The comment-length field is 16 bits, so a comment can never be longer than this.
     */
    private static final int MAX_COMMENT_LENGTH = 0xffff;
    // Big-endian value as returned by RandomAccessFile.readInt()
    private static final int ZIP64_LOCATOR_SIGNATURE = 0x504b0607;
    private static final int ZIP64_LOCATOR_SIZE = 20;

    public static Pair<ByteBuffer, Long> findEocd(RandomAccessFile randomAccessFile) throws IOException {
        Pair<ByteBuffer, Long> eocdWithMaxComment;
        long length = randomAccessFile.length();
        if (length < EOCD_SIZE) {
            return null;
        }
        Pair<ByteBuffer, Long> eocd = findEocdWithin(randomAccessFile, 0);
        // The quick, comment-free search is tried first; if both searches fail, the null from the
        // first one is returned.
        return (eocd != null || (eocdWithMaxComment = findEocdWithin(randomAccessFile, MAX_COMMENT_LENGTH)) == null) ? eocd : eocdWithMaxComment;
    }

    private static Pair<ByteBuffer, Long> findEocdWithin(RandomAccessFile randomAccessFile, int maxCommentLength) throws IOException {
        // The caller's limit must fit the 16-bit comment field; anything outside 0..65535 is
        // rejected.
        if (maxCommentLength < 0 || maxCommentLength > MAX_COMMENT_LENGTH) {
            throw new IllegalArgumentException(new StringBuilder(StringDecoder.decryptString(new byte[]{}, 249)).append(maxCommentLength)
                    .toString());
        }
        long length = randomAccessFile.length();
        if (length < EOCD_SIZE) {
            return null;
        }
        // Example: for a 1000-byte file and a limit of 65535, the capacity is min(65535, 978) + 22
        // = 1000, so the whole file is read; with a limit of 0 only the last 22 bytes, from offset
        // 978, are read.
        ByteBuffer buffer = ByteBuffer.allocate(((int) Math.min(maxCommentLength, length - EOCD_SIZE)) + EOCD_SIZE);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        long bufferOffset = length - buffer.capacity();
        randomAccessFile.seek(bufferOffset);
        byte[] bytes = buffer.array();
        randomAccessFile.readFully(bytes, buffer.arrayOffset(), buffer.capacity());
        // The offset found is relative to the buffer; adding bufferOffset below turns it into an
        // absolute file position.
        int eocdOffset = findEocdOffset(buffer);
        if (eocdOffset == -1) {
            return null;
        }
        ((Buffer) buffer).position(eocdOffset);
        ByteBuffer slice = buffer.slice();
        slice.order(ByteOrder.LITTLE_ENDIAN);
        return Pair.create(slice, eocdOffset + bufferOffset);
    }

    private static int findEocdOffset(ByteBuffer buffer) {
        checkLittleEndian(buffer);
        int capacity = buffer.capacity();
        if (capacity < EOCD_SIZE) {
            return -1;
        }
        int maxCommentLength = Math.min(capacity - EOCD_SIZE, MAX_COMMENT_LENGTH);
        // Scans backward from the latest possible start, with commentLength running 0, 1, 2 and so
        // on. A candidate counts only if it has the signature and its stored comment length equals
        // the bytes that follow it, which rejects signature bytes found inside a comment. Example:
        // at capacity 30, commentLength 8 checks offset 0.
        for (int commentLength = 0; commentLength <= maxCommentLength; commentLength++) {
            int eocdOffset = (capacity - EOCD_SIZE) - commentLength;
            if (buffer.getInt(eocdOffset) == EOCD_SIGNATURE && readUnsignedShort(buffer, eocdOffset + COMMENT_LENGTH_OFFSET) == commentLength) {
                return eocdOffset;
            }
        }
        return -1;
    }

    private static void checkLittleEndian(ByteBuffer buffer) {
        if (buffer.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(XorDecoder.decode(new byte[]{}, 96));
        }
    }

    private static int readUnsignedShort(ByteBuffer buffer, int index) {
        // Masking undoes sign extension: a stored 0xFFFF reads as -1 and becomes 65535.
        return buffer.getShort(index) & 65535;
    }

    private static long readUnsignedInt(ByteBuffer buffer, int index) {
        // Returns the 32-bit field as a non-negative long; 0xFFFFFFFF comes back as 4294967295
        // rather than -1.
        return buffer.getInt(index) & 0xffffffffL;
    }

    public static final boolean hasZip64Locator(RandomAccessFile randomAccessFile, long eocdOffset) throws IOException {
        // The 20-byte ZIP64 locator sits directly before the record; a record less than 20 bytes
        // into the file cannot have one.
        long locatorOffset = eocdOffset - ZIP64_LOCATOR_SIZE;
        if (locatorOffset < 0) {
            return false;
        }
        randomAccessFile.seek(locatorOffset);
        return randomAccessFile.readInt() == ZIP64_LOCATOR_SIGNATURE;
    }

    /**
     * The index is taken from buffer.position(), so the slice from findEocd, at position 0, gives
     * the field at byte 16 of the record.
     */
    public static long readCdOffset(ByteBuffer buffer) {
        checkLittleEndian(buffer);
        return readUnsignedInt(buffer, buffer.position() + CD_OFFSET_OFFSET);
    }

    public static long readCdSize(ByteBuffer buffer) {
        checkLittleEndian(buffer);
        return readUnsignedInt(buffer, buffer.position() + CD_SIZE_OFFSET);
    }
}
