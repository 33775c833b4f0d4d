/*
 * Holds immutable slot data fixed at construction. AdData passes style 1 when "style" is missing
 * and 0 or false for the other missing values.
 */
package com.vivo.ad.model;

/** The ad's slot: priority, whether its material is cached, style and size. */
public class AdItem {
    private final int priority;
    private final boolean cached;
    private final int style;
    private final int width;
    private final int height;

    public AdItem(int priority, boolean cached, int style, int width, int height) {
        this.priority = priority;
        this.cached = cached;
        this.style = style;
        this.width = width;
        this.height = height;
    }

    public int getPriority() {
        return priority;
    }

    public boolean isCached() {
        return cached;
    }

    public int getStyle() {
        return style;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
