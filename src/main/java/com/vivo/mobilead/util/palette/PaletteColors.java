package com.vivo.mobilead.util.palette;

import androidx.core.graphics.ColorUtils;

/** Colour conversions of the palette (androidx ColorUtils). */
public final class PaletteColors {
    private PaletteColors() {
    }

    /** Writes hue [0,360), saturation and lightness [0,1] of the colour into hsl. */
    public static void colorToHsl(int color, float[] hsl) {
        ColorUtils.colorToHSL(color, hsl);
    }
}
