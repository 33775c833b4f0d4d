/*
 * Collects one Item per attribute expression of a view so the expression can be evaluated later
 * against bound data. put appends in call order and never merges entries, so putting the same view
 * and key twice keeps both items.
 */
package com.vivo.advv.vaf.virtualview.core;

import java.util.ArrayList;
import java.util.List;

/** Holds the attribute expressions of a template's views, resolved when data is bound. */
public class ViewCache {
    /** One attribute expression: value type 0 = int, 1 = float, 2 = string. */
    public static class Item {
        public final ViewBase view;
        public final int key;
        public final String expr;
        public final int valueType;

        Item(ViewBase view, int key, String expr, int valueType) {
            this.view = view;
            this.key = key;
            this.expr = expr;
            this.valueType = valueType;
        }
    }

    private final List<Item> items = new ArrayList<>();

    public void put(ViewBase view, int key, String expr, int valueType) {
        items.add(new Item(view, key, expr, valueType));
    }
}
