package com.vivo.mobilead.util.palette;

import app.crypto.text.XorDecoder;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

public final class ColorCutQuantizer {

    public final int[] colorIndices;
    public final int[] histogram;
    public final List<Palette.Swatch> swatches;
    public final Palette.Filter[] filters;


    private final float[] tmpHsl = new float[3];
    /**
     * Quantizes the given pixels into at most {@code maxColors} swatches.
     *
     * @param pixels    Pixel data; each entry is replaced by its quantized value.
     * @param maxColors    The maximum number of colors that should be in the result palette.
     * @param filters Set of filters to use in the quantization stage.
     */
    public ColorCutQuantizer(int[] pixels, int maxColors, Palette.Filter[] filters) {

        this.filters = filters;

        // Now lets quantize the pixels
        histogram = new int[1 << (3 * 5)];
        for (int i = 0; i < pixels.length; i++) {
            int quantizedColor = quantizeFromRgb888(pixels[i]);
            // Now update the pixel value to the quantized value
            pixels[i] = quantizedColor;
            // And update the histogram
            histogram[quantizedColor]++;
        }

        // Now let's count the number distinct colors
        int distinctColorCount = 0;
        for (int color = 0; color < histogram.length; color++) {
            if (histogram[color] > 0 && shouldIgnoreColor(color)) {
                // If we should ignore the color, set the population to 0
                histogram[color] = 0;
            }
            if (histogram[color] > 0) {
                // If the color has population, increase the distinct color count
                distinctColorCount++;
            }
        }

        // Now lets go through create an array consisting of only distinct colors
        colorIndices = new int[distinctColorCount];
        int distinctColorIndex = 0;
        for (int color = 0; color < histogram.length; color++) {
            if (histogram[color] > 0) {
                colorIndices[distinctColorIndex++] = color;
            }
        }

        if (distinctColorCount <= maxColors) {
            // The image has fewer colors than the maximum requested, so just return the colors
            swatches = new ArrayList<>();
            for (int color : colorIndices) {
                swatches.add(new Palette.Swatch(quantizedColorToRgb888(color), histogram[color]));
            }
        } else {
            // We need use quantization to reduce the number of colors
            // 从指定邻域的立方体中选取合适的颜色
            swatches = quantize(maxColors);
        }
    }

    private List<Palette.Swatch> quantize(int maxColors) {
        // Create the priority queue which is sorted by volume descending. This means we always
        // split the largest box in the queue
        final PriorityQueue<ColorBox> pq = new PriorityQueue<>(maxColors, VBOX_COMPARATOR_VOLUME);

        // To start, offer a box which contains all of the colors
        pq.offer(new ColorBox(0, colorIndices.length - 1));

        // Now go through the boxes, splitting them until we have reached maxColors or there are no
        // more boxes to split
        splitBoxes(pq, maxColors);

        // Finally, return the average colors of the color boxes
        return generateAverageColors(pq);
    }

    /**
     * Iterate through the {@link PriorityQueue}, popping
     * {@link ColorCutQuantizer.ColorBox} objects from the queue
     * and splitting them. Once split, the new box and the remaining box are offered back to the
     * queue.
     *
     * @param queue   {@link PriorityQueue} to poll for boxes
     * @param maxSize Maximum amount of boxes to split
     */
    private void splitBoxes(final PriorityQueue<ColorBox> queue, final int maxSize) {
        while (queue.size() < maxSize) {
            final ColorBox colorBox = queue.poll();
            if (colorBox != null && colorBox.canSplit()) {
                // First split the box, and offer the result
                queue.offer(colorBox.splitBox());
                // Then offer the box back
                queue.offer(colorBox);
            } else {
                // If we get here then there are no more boxes to split, so return
                return;
            }
        }
    }

    private List<Palette.Swatch> generateAverageColors(Collection<ColorBox> vboxes) {
        ArrayList<Palette.Swatch> colors = new ArrayList<>(vboxes.size());
        for (ColorBox vbox : vboxes) {
            Palette.Swatch color = vbox.averageSwatch();
            if (!isSwatchFiltered(color)) {
                colors.add(color);
            }
        }
        return colors;
    }

    /**
     * Modify the most significant component in a packed color int. Allows sorting based on the value of a
     * single color channel.
     */
    public static void swizzleChannels(final int[] a, final int swizzlingMode,
                                       final int from, final int to) {
        switch(swizzlingMode){
            case -1://COMPONENT_BLUE:
                for (int i = from; i <= to; i++) {
                    final int color = a[i];
                    final int blue = blueIndex(color);
                    final int green = greenIndex(color);
                    final int red = redIndex(color);
                    a[i] = blue << 10 | green << 5 | red;
                }
                break;
            case -2://COMPONENT_GREEN:
                for (int i = from; i <= to; i++) {
                    final int color = a[i];
                    final int blue = blueIndex(color);
                    final int green = greenIndex(color);
                    final int red = redIndex(color);
                    a[i] = green << 10 | red << 5 | blue;
                }
                break;
        }

    }

    /**
     * Represents a tightly fitting box around a color space.
     */
    public class ColorBox {
        // lower and upper index are inclusive
        private int lowerIndex;
        private int upperIndex;
        // Population of colors within this box
        private int population;
        private int minRed, maxRed;
        private int minGreen, maxGreen;
        private int minBlue, maxBlue;

        public ColorBox(int lowerIndex, int upperIndex) {
            this.lowerIndex = lowerIndex;
            this.upperIndex = upperIndex;
            fitBox();
        }

        public final int getVolume() {
            return (maxRed - minRed + 1) * (maxGreen - minGreen + 1) *
                    (maxBlue - minBlue + 1);
        }

        public final boolean canSplit() {
            return getColorCount() > 1;
        }



        public final int getColorCount() {
            return 1 + upperIndex - lowerIndex;
        }

        /**
         * Recompute the boundaries of this box to tightly fit the colors within the box.
         */
        public final void fitBox() {

            final int[] colors = colorIndices;
            final int[] hist = histogram;

            // Reset the min and max to opposite values
            int minRed, minGreen, minBlue;
            minRed = minGreen = minBlue = Integer.MAX_VALUE;
            int maxRed, maxGreen, maxBlue;
            maxRed = maxGreen = maxBlue = Integer.MIN_VALUE;
            int count = 0;

            for (int i = lowerIndex; i <= upperIndex; i++) {
                final int color = colors[i];
                count += hist[color];

                final int r = redIndex(color);
                final int g = greenIndex(color);
                final int b = blueIndex(color);

                if (r > maxRed) {
                    maxRed = r;
                }
                if (r < minRed) {
                    minRed = r;
                }
                if (g > maxGreen) {
                    maxGreen = g;
                }
                if (g < minGreen) {
                    minGreen = g;
                }
                if (b > maxBlue) {
                    maxBlue = b;
                }
                if (b < minBlue) {
                    minBlue = b;
                }
            }

            this.minRed = minRed;
            this.maxRed = maxRed;
            this.minGreen = minGreen;
            this.maxGreen = maxGreen;
            this.minBlue = minBlue;
            this.maxBlue = maxBlue;
            this.population = count;
        }

        /**
         * Split this color box at the mid-point along it's longest dimension
         *
         * @return the new ColorBox
         */
        public final ColorBox splitBox() {
            if (!canSplit()) {
                throw new IllegalStateException(XorDecoder.decode(new byte[]{}, 114));
            }
            // find median along the longest dimension
            final int splitPoint = findSplitPoint();

            ColorBox newBox = new ColorBox(splitPoint + 1, upperIndex);

            // Now change this box's upperIndex and recompute the color boundaries
            upperIndex = splitPoint;
            fitBox();

            return newBox;
        }

        /**
         * @return the dimension which this box is largest in
         */
        public final int getLongestAxis() {
            final int redLength = maxRed - minRed;
            final int greenLength = maxGreen - minGreen;
            final int blueLength = maxBlue - minBlue;

            if (redLength >= greenLength && redLength >= blueLength) {
                return -3;//COMPONENT_RED;
            } else if (greenLength >= redLength && greenLength >= blueLength) {
                return -2;//COMPONENT_GREEN;
            } else {
                return -1;//COMPONENT_BLUE;
            }
        }

        /**
         * Finds the point within this box's lowerIndex and upperIndex index of where to split.
         * This is calculated by finding the longest color axis of the box and finding the median
         * along that axis.
         *
         * @return the index of the colors array to split from
         */
        public final int findSplitPoint() {
            final int longestDimension = getLongestAxis();
            final int[] colors = colorIndices;
            final int[] hist = histogram;

            // We need to sort the colors in this box based on the longest color dimension.
            // As we can't use a Comparator to define the sort logic, we modify each color so that
            // its most significant is the desired dimension
            swizzleChannels(colors, longestDimension, lowerIndex, upperIndex);

            // Now sort
            Arrays.sort(colors, lowerIndex, upperIndex + 1);

            // Now revert all of the colors so that they are packed as RGB again
            swizzleChannels(colors, longestDimension, lowerIndex, upperIndex);

            final int midPoint = population / 2;
            for (int i = lowerIndex, count = 0; i <= upperIndex; i++) {
                count += hist[colors[i]];
                if (count >= midPoint) {
                    // we never want to split on the upperIndex, as this will result in the same
                    // box again
                    return Math.min(upperIndex - 1, i);
                }
            }

            return lowerIndex;
        }

        /**
         * @return the average color of this box.
         */
        public final Palette.Swatch averageSwatch() {
            int redSum = 0;
            int greenSum = 0;
            int blueSum = 0;
            int totalPopulation = 0;

            final int[] colors = colorIndices;
            final int[] hist = histogram;

            for (int i = lowerIndex; i <= upperIndex; i++) {
                final int color = colors[i];
                final int colorPopulation = hist[color];

                totalPopulation += colorPopulation;
                redSum += colorPopulation * redIndex(color);
                greenSum += colorPopulation * greenIndex(color);
                blueSum += colorPopulation * blueIndex(color);
            }

            final int redMean = Math.round(1f * redSum / totalPopulation);
            final int greenMean = Math.round(1f * greenSum / totalPopulation);
            final int blueMean = Math.round(1f * blueSum / totalPopulation);

            return new Palette.Swatch(quantizedRgb888ToColor(redMean, greenMean, blueMean), totalPopulation);
        }
    }

    /**
     * @return List of {@link Palette.Swatch} instances.
     */
    public List<Palette.Swatch> getSwatches() {
        return swatches;
    }

    /**
     * Quantizes a RGB888 value to a packed RGB555 value.
     */
    private static int quantizeFromRgb888(int color) {
        //using 5 quantizedBits, 3 * 5
        final int r = modifyBits(Color.red(color), 8, 5);
        final int g = modifyBits(Color.green(color), 8, 5);
        final int b = modifyBits(Color.blue(color), 8, 5);
        return r << (5 + 5) | g << 5 | b;
    }

    private static int quantizedColorToRgb888(int color) {
        return quantizedRgb888ToColor(redIndex(color), greenIndex(color), blueIndex(color));
    }

    public static int quantizedRgb888ToColor(int quantizedRed, int quantizedGreen, int quantizedBlue) {
        return Color.rgb(modifyBits(quantizedRed, 5, 8),
                modifyBits(quantizedGreen, 5, 8),
                modifyBits(quantizedBlue, 5, 8));

    }

    public static int modifyBits(int component, int from , int to)
    {
        final int mask;

        int val = (to > from ? component << (to-from) : component >> (from-to));
        mask = (1 << to) - 1;

        return val & mask;
    }

    public static int redIndex(final int e) {
        return e >> 10 & 0x1F;
    }

    public static int greenIndex(final int e) {
        return e >> 5 & 0x1F;
    }

    public static int blueIndex(final int e) {
        return e & 0x1F;
    }

    private boolean shouldIgnoreColor(int color) {
        int rgb888 = quantizedColorToRgb888(color);
        ColorUtils.colorToHSL(rgb888,tmpHsl);
        return isFiltered(rgb888, tmpHsl);
    }

    private boolean isSwatchFiltered(Palette.Swatch swatch){
        return isFiltered(swatch.getRgb(), swatch.getHsl());
    }

    private boolean isFiltered(int color, float[] hsl){
        if (filters != null && filters.length > 0) {
            for (int i = 0, count = filters.length; i < count; i++) {
                if (!filters[i].isAllowed(color, hsl)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Comparator which sorts {@link ColorBox} instances based on their volume, in descending
     * order
     */
    private static final Comparator<ColorBox> VBOX_COMPARATOR_VOLUME = new Comparator<ColorBox>() {
        @Override
        public int compare(ColorBox lhs, ColorBox rhs) {
            return rhs.getVolume() - lhs.getVolume();
        }
    };
}
