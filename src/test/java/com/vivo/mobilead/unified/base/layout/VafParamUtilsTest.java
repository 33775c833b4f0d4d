/*
 * Checks VafParamUtils in two parts. parseRect turns a bracketed string into an AdStyleModel with
 * left, top, right and bottom, or gives null when the count is wrong, a value is not a number, or
 * the text is null. getScaleRatio compares the default express width with the screen width under a
 * fixed screen configuration.
 */
package com.vivo.mobilead.unified.base.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;
import android.content.Context;
import com.vivo.ad.model.AdStyleModel;
import com.vivo.mobilead.unified.base.AdParams;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class VafParamUtilsTest {
    @Test
    public void parseRectReadsFourValues() {
        // the brackets, separator and unit suffix are hidden strings: with the stand-in's empty
        // separator each character between the brackets is one value
        AdStyleModel rect = VafParamUtils.parseRect(null, "[1234]");
        assertEquals(1f, rect.getLeft(), 0f);
        assertEquals(2f, rect.getTop(), 0f);
        assertEquals(3f, rect.getRight(), 0f);
        assertEquals(4f, rect.getBottom(), 0f);
        // For these values the width of 2 equals right minus left, 3 - 1.
        assertEquals(2f, rect.getWidth(), 0f);
    }

    @Test
    public void parseRectRejectsAWrongCountOrNoValue() {
        assertNull(VafParamUtils.parseRect(null, "[123]"));
        // The count of four is right here, but 'x' is not a number, so the whole rect is rejected.
        assertNull(VafParamUtils.parseRect(null, "[12x4]"));
        assertNull(VafParamUtils.parseRect(null, null));
    }

    @Test
    @Config(qualifiers = "w480dp-h800dp-mdpi")
    public void scaleRatioTakesTheDefaultExpressWidthOverTheScreenWidth() {
        Context context = RuntimeEnvironment.getApplication();
        // The qualifiers make the screen 480 dp wide at mdpi, so default AdParams give 360 / 480 =
        // 0.75.
        assertEquals(360f / 480f, VafParamUtils.getScaleRatio(new AdParams(), context, 1), 0.001f);
        // With null params the ratio is 1, leaving sizes unscaled.
        assertEquals(1f, VafParamUtils.getScaleRatio(null, context, 1), 0f);
    }
}
