/*
 * Holds an activity's name, theme resource value and the intent filters added to it; the name is
 * passed up to ComponentInfo, and toString joins decoded text around the name and filter list.
 */
package com.vivo.unionsdk.check;

import app.crypto.text.StringDecoder;

import android.content.IntentFilter;

import java.util.ArrayList;

public class ActivityEntry extends ComponentInfo {
    /**
     * Filters keep insertion order, and getIntentFilters returns this same list, so callers can
     * change it directly.
     */
    private ArrayList<IntentFilter> intentFilters = new ArrayList<IntentFilter>();
    private int theme;

    public ActivityEntry(String name) {
        super(name);
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public ArrayList<IntentFilter> getIntentFilters() {
        return intentFilters;
    }

    public int getTheme() {
        return theme;
    }

    @Override
    public String toString() {
        return StringDecoder.decryptString(new byte[]{}, 179) + getName()
                + StringDecoder.decryptString(new byte[]{}, 79) + intentFilters
                + StringDecoder.decryptString(new byte[]{}, 116);
    }

    /**
     * Null filters are dropped, so this method never adds null.
     */
    public void addIntentFilter(IntentFilter intentFilter) {
        if (intentFilter != null) {
            intentFilters.add(intentFilter);
        }
    }
}
