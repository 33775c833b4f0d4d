/*
 * A process-wide count that a() raises atomically, so calls from different threads are all
 * counted.
 */
package com.vivo.mobilead.nnative;

import java.util.concurrent.atomic.AtomicInteger;

/** Counts the ad pages shown in this process: a page calls a() once its ad showed. */
public class a_2 {
    private static final AtomicInteger SHOWN = new AtomicInteger();

    public static void a() {
        SHOWN.incrementAndGet();
    }
}
