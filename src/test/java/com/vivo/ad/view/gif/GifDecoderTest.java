/*
 * Robolectric tests of GifDecoder.parse(), which reads the bytes given to setData into a GifHeader
 * that holds a status code, the size, the background colour and per-frame delays. A small
 * two-frame GIF is built by hand and then altered to check the status values. A good file gives 0,
 * missing data gives 2, and format errors such as an unknown block or data that ends early give 1.
 */
package com.vivo.ad.view.gif;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GifDecoderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A 2x1 GIF with a two-colour table and two frames shown 100 ms and 50 ms. */
    private static byte[] twoFrameGif() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int[] bytes = {
                'G', 'I', 'F', '8', '9', 'a', 2, 0, 1, 0, 0x80, 0, 0,
                0xFF, 0, 0, 0, 0, 0xFF,
                0x21, 0xF9, 4, 0x04, 10, 0, 0, 0,
                0x2C, 0, 0, 0, 0, 2, 0, 1, 0, 0, 2, 2, 0x44, 0x01, 0,
                0x21, 0xF9, 4, 0x04, 5, 0, 0, 0,
                0x2C, 0, 0, 0, 0, 2, 0, 1, 0, 0, 2, 2, 0x44, 0x01, 0,
                0x3B};
        for (int b : bytes) {
            out.write(b);
        }
        return out.toByteArray();
    }

    @Test
    public void parsesFramesAndDelaysOfAGifFile() throws Exception {
        File file = folder.newFile("two.gif");
        // The bytes go through a temporary file and are read back, so the test covers data read
        // from disk; the rule deletes the folder afterwards.
        Files.write(file.toPath(), twoFrameGif());

        GifHeader header = new GifDecoder().setData(Files.readAllBytes(file.toPath())).parse();

        assertEquals(0, header.status);
        assertEquals(2, header.width);
        assertEquals(1, header.height);
        assertEquals(0xFFFF0000, header.bgColor);
        assertEquals(2, header.frameCount);
        // Each frame keeps its own delay, taken from the extension that comes before its image.
        assertEquals(100, header.frames.get(0).delay);
        assertEquals(50, header.frames.get(1).delay);
    }

    @Test
    public void marksMissingDataAndUnknownBlocks() {
        assertEquals(2, new GifDecoder().setData(null).parse().status);

        byte[] gif = twoFrameGif();
        gif[19] = (byte) 0x99; // an unknown block where the first extension starts
        GifHeader header = new GifDecoder().setData(gif).parse();
        assertEquals(1, header.status);
        // A format error stops parsing before any frame is counted.
        assertEquals(0, header.frameCount);
    }

    @Test
    public void marksTruncatedDataAndReadsSizesAsUnsigned() {
        byte[] gif = twoFrameGif();
        // the data ends inside the logical screen descriptor
        assertEquals(1, new GifDecoder().setData(Arrays.copyOf(gif, 8)).parse().status);

        // a comment whose sub-block length points past the end of the data
        byte[] comment = Arrays.copyOf(gif, 23);
        comment[19] = 0x21;
        comment[20] = (byte) 0xFE;
        comment[21] = 50;
        comment[22] = 'a';
        // A sub-block length that runs past the end marks the header with status 1 instead of
        // throwing.
        assertEquals(1, new GifDecoder().setData(comment).parse().status);

        gif[7] = (byte) 0x80; // 32770 pixels wide
        // GIF sizes are unsigned 16-bit fields, so setting the high bit must not turn the width
        // negative.
        assertEquals(32770, new GifDecoder().setData(gif).parse().width);
    }
}
