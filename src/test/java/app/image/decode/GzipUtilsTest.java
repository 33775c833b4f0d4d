/*
 * Checks that GzipUtils.gunzip restores data packed by GZIPOutputStream and returns null for bytes
 * that are not gzip data.
 */
package app.image.decode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GzipUtilsTest {
    @Test
    public void gunzipRestoresWhatGzipPacked() throws Exception {
        // 200 copies of a 19-character line give 3,800 bytes of repeating text to pack.
        byte[] text = "cached image index\n".repeat(200).getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        // try-with-resources closes the stream, which writes the gzip trailer before the packed
        // bytes are read.
        try (GZIPOutputStream out = new GZIPOutputStream(packed)) {
            out.write(text);
        }
        assertArrayEquals(text, GzipUtils.gunzip(packed.toByteArray()));
    }

    @Test
    public void gunzipGivesNullForBytesThatAreNotGzip() {
        // Plain bytes must give null rather than an exception.
        assertNull(GzipUtils.gunzip("plain".getBytes(StandardCharsets.UTF_8)));
    }
}
