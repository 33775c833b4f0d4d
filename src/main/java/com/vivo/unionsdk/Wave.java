/*
 * Records the boot-relative clock when init runs; a later init call overwrites the earlier mark.
 */
package com.vivo.unionsdk;

import android.os.SystemClock;

/**
 * Marks the start of the client's initialisation (the time since boot), for the start-up timing.
 */
public class Wave {
    private static long sStartTime;

    public static void init() {
        sStartTime = SystemClock.elapsedRealtime();
    }
}
