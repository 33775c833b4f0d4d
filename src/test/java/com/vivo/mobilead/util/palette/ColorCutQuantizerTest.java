/*
 * Feeds ColorCutQuantizer pixel arrays and compares the colours of its swatches. drawnPixels
 * paints a 10 by 10 bitmap red with its top three rows blue. colours masks each swatch's RGB so
 * that values the quantizer rounded still match the original colour. The tests check that both
 * colours are found, that a filter can drop one, and that more distinct colours than the limit are
 * merged down to it.
 */
package com.vivo.mobilead.util.palette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.palette.graphics.Palette;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorCutQuantizerTest {

    /**
     * Returns 100 pixels read row by row with a stride of 10: 30 blue from rows 0 to 2 and 70 red.
     */
    private static int[] drawnPixels() {
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        for (int y = 0; y < 3; y++) {
            for (int x = 0; x < 10; x++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        int[] pixels = new int[100];
        bitmap.getPixels(pixels, 0, 10, 0, 0, 10, 10);
        return pixels;
    }

    private static Set<Integer> colours(ColorCutQuantizer quantizer) {
        Set<Integer> out = new HashSet<>();
        for (Palette.Swatch swatch : quantizer.getSwatches()) {
            // the quantizer keeps 5 bits a channel: compare the colours without their low bits
            out.add(swatch.getRgb() & 0xfff8f8f8);
        }
        return out;
    }

    @Test
    public void paletteOfADrawnBitmapHasItsColours() {
        Set<Integer> palette = colours(new ColorCutQuantizer(drawnPixels(), 16, null));
        assertEquals(2, palette.size());
        // Color.RED is masked the same way, 0xffff0000 becoming 0xfff80000, so it compares equal
        // to the masked swatch.
        assertTrue(palette.contains(Color.RED & 0xfff8f8f8));
        assertTrue(palette.contains(Color.BLUE & 0xfff8f8f8));
    }

    @Test
    public void filteredColoursAreLeftOut() {
        Palette.Filter noBlue = new Palette.Filter() {
            @Override
            public boolean isAllowed(int rgb, float[] hsl) {
                // Blue has hue 240, so a colour within one degree of it is rejected while red, at
                // hue 0, passes.
                return Math.abs(hsl[0] - 240f) > 1f;
            }
        };
        Set<Integer> palette = colours(
                new ColorCutQuantizer(drawnPixels(), 16, new Palette.Filter[]{noBlue}));
        assertEquals(1, palette.size());
        assertTrue(palette.contains(Color.RED & 0xfff8f8f8));
    }

    @Test
    public void moreColoursThanAskedForAreMergedIntoBoxes() {
        int[] pixels = new int[256];
        for (int i = 0; i < pixels.length; i++) {
            // As i runs from 0 to 255, red rises, green falls and blue steps by 7 modulo 256.
            // Since red alone differs in each pixel, this gives 256 distinct colours against a
            // limit of 4.
            pixels[i] = Color.rgb(i, 255 - i, (i * 7) & 0xff);
        }
        assertEquals(4, new ColorCutQuantizer(pixels, 4, null).getSwatches().size());
    }
}
