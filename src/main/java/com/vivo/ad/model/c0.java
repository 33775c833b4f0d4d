/*
 * Holds one immutable int count, set in the constructor and exposed through getCount.
 */
package com.vivo.ad.model;

/** A button of the reward end card: how many times it is offered (sent with the click report). */
public class c0 {
    private final int count;

    public c0(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
