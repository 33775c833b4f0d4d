/*
 * Checks that ZipEocdLocator finds the end-of-central-directory record of ZIP files written to a
 * temporary folder. writeZip builds a one-entry archive with a chosen comment. Each test opens the
 * file read-only with RandomAccessFile and passes it to ZipEocdLocator or ApkSignatureParser. The
 * record's offset is checked against the file length, and the central directory must end exactly
 * where the record starts.
 */
package com.vivo.mobilead.antifraud.zip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.Pair;

import com.vivo.mobilead.antifraud.cellinfo.zip.ApkSignatureParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZipEocdLocatorTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * The comment is set before the stream closes, because ZipOutputStream writes it into the end
     * record when it finishes. The single entry keeps the central directory non-empty.
     */
    private File writeZip(String comment) throws IOException {
        File file = tmp.newFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("a.txt"));
            zip.write("hello".getBytes("UTF-8"));
            zip.closeEntry();
            zip.setComment(comment);
        }
        return file;
    }

    @Test
    public void findsTheEndRecordAndTheCentralDirectoryOfAZip() throws IOException {
        File file = writeZip("a comment");
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            Pair<ByteBuffer, Long> eocd = ZipEocdLocator.findEocd(raf);
            // The end record is 22 fixed bytes followed by the comment, so with "a comment" (9
            // bytes) it starts 31 bytes before the end of the file.
            long eocdOffset = file.length() - 22 - "a comment".length();
            assertEquals(eocdOffset, (long) eocd.second);
            long cdSize = ZipEocdLocator.readCdSize(eocd.first);
            // The central directory's offset plus its size must land on the end record, so nothing
            // lies between the two.
            assertEquals(eocdOffset, ZipEocdLocator.readCdOffset(eocd.first) + cdSize);
            assertTrue(cdSize > 0);
            // A small archive written by ZipOutputStream is expected to carry no ZIP64 locator in
            // front of its end record.
            assertEquals(false, ZipEocdLocator.hasZip64Locator(raf, eocd.second));
        }
    }

    @Test
    public void aFileThatIsNotAZipHasNoEndRecord() throws IOException {
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file holds 100 zero bytes and no end-record signature, so findEocd must return
            // null rather than throw.
            out.write(new byte[100]);
        }
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            assertNull(ZipEocdLocator.findEocd(raf));
        }
    }

    @Test
    public void anUnsignedZipHasNoSignatureBlock() throws Exception {
        try (RandomAccessFile raf = new RandomAccessFile(writeZip(""), "r")) {
            // The archive carries no signing block, so parse must throw IOException with exactly
            // that message; reaching fail means it returned normally.
            ApkSignatureParser.parse(raf, ApkSignatureParser.findEndOfCentralDirectory(raf));
            fail("no IOException");
        } catch (IOException expected) {
            assertEquals("no signing block", expected.getMessage());
        }
    }
}
