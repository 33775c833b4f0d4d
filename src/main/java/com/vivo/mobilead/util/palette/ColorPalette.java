package com.vivo.mobilead.util.palette;

/** The colour swatches a picture's palette is made of, and the filter that keeps some out. */
public final class ColorPalette {
    private ColorPalette() {
    }

    /** One colour of the palette and how many pixels have it. */
    public static final class ColorSwatch {
        private final int rgb;
        private final int population;
        private float[] hsl;

        public ColorSwatch(int rgb, int population) {
            this.rgb = rgb;
            this.population = population;
        }

        public int getRgb() {
            return rgb;
        }

        public float[] getHsl() {
            if (hsl == null) {
                hsl = new float[3];
                PaletteColors.colorToHsl(rgb, hsl);
            }
            return hsl;
        }
    }

    /** Decides whether a colour may be in the palette. */
    public interface SwatchFilter {
        boolean isAllowed(int rgb, float[] hsl);
    }
}
