/*
 * Tests ImageLoader's bitmap decoding, its AVIF and GIF checks on a file's first bytes, its cache
 * entries, and CacheIndex. Small test files are written byte for byte from ISO-8859-1 text. PNG
 * files come from compressing a blank square Bitmap.
 */
package app.image.decode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private File file(String ascii) throws Exception {
        File f = dir.newFile();
        FileUtils.writeBytes(f, ascii.getBytes(StandardCharsets.ISO_8859_1));
        return f;
    }

    private File png(int size) throws Exception {
        // The name is fixed, so png can be called only once per test; TemporaryFolder.newFile
        // throws when the file already exists.
        File f = dir.newFile("image.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    @Test
    public void decodeImageDecodesABitmapFile() throws Exception {
        // With null and false as the other arguments, the decoded bitmap must keep the file's
        // 8-pixel width.
        Bitmap bitmap = ImageLoader.decodeImage(png(8), null, false);
        assertNotNull(bitmap);
        assertEquals(8, bitmap.getWidth());
    }

    @Test
    public void anAvifTheDecoderCannotReadFallsBackToTheBitmapDecoder() throws Exception {
        // this build's AVIF decoder (a stand-in) reads nothing; from API 31 on, Android decodes the file itself
        Bitmap bitmap = ImageLoader.decodeImage(png(6), null, true);
        // Even with the third argument true, the 6-pixel PNG must come back 6 pixels wide.
        assertEquals(6, bitmap.getWidth());
    }

    @Test
    public void avifNeedsTheFtypBoxAndTheWholeAvifBrand() throws Exception {
        // Four bytes come before "ftyp", then the brand; only the brand "avif" passes, while a
        // changed letter, another brand or a short brand fails.
        assertTrue(ImageLoader.isAvif(file("\0\0\0\u001cftypavif")));
        assertFalse(ImageLoader.isAvif(file("\0\0\0\u001cftypaXif")));
        assertFalse(ImageLoader.isAvif(file("\0\0\0\u001cftypmif1")));
        assertFalse(ImageLoader.isAvif(file("\0\0\0\u001cftypavi")));
    }

    @Test
    public void gifNeedsGif87aOrGif89a() throws Exception {
        // Both GIF versions pass; another version, a header shorter than six bytes, or a missing
        // file gives false.
        assertTrue(ImageLoader.isGif(file("GIF89a....")));
        assertTrue(ImageLoader.isGif(file("GIF87a....")));
        assertFalse(ImageLoader.isGif(file("GIF88a....")));
        assertFalse(ImageLoader.isGif(file("GIF8")));
        assertFalse(ImageLoader.isGif(new File(dir.getRoot(), "missing")));
        // A file that starts with the PNG signature is not a GIF, so decodeGifMovie gives null.
        assertNull(ImageLoader.decodeGifMovie(file("\u0089PNG\r\n\u001a\n")));
    }

    @Test
    public void cacheEntryOnlyForANonEmptyFile() throws Exception {
        // A missing file and an empty file both give null; a file with content gives an entry
        // under the key passed in.
        assertNull(ImageLoader.getCacheEntry(new File(dir.getRoot(), "missing"), "k"));
        assertNull(ImageLoader.getCacheEntry(dir.newFile("empty"), "k"));
        assertEquals("k", ImageLoader.getCacheEntry(file("data"), "k").key);
    }

    @Test
    public void cacheIndexKeepsTheEncodedCountUnderItsKey() {
        // The count is stored in the public static map as decimal text.
        CacheIndex.putIndex("splash", 12);
        assertEquals("12", CacheIndex.cache.get("splash"));
        // An empty key is not stored.
        CacheIndex.putIndex("", 1);
        assertFalse(CacheIndex.cache.containsKey(""));
    }
}
