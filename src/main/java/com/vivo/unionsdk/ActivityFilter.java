/*
 * Sorts activities by canonical class-name prefix; the two tests are opposites except for null,
 * which both reject.
 */
package com.vivo.unionsdk;

/**
 * Sorts the activities of the game's process: the SDK's own pages (its dialog and web hosts, under com.vivo.)
 * and the game's activities, which the login state machine tracks.
 */
public class ActivityFilter {
    private static final String SDK_PREFIX = "com.vivo.";

    public static boolean isLoginActivity(String canonicalName) {
        // Example: a name starting with com.vivo. gives true here and false in isTargetActivity.
        return canonicalName != null && canonicalName.startsWith(SDK_PREFIX);
    }

    public static boolean isTargetActivity(String canonicalName) {
        return canonicalName != null && !canonicalName.startsWith(SDK_PREFIX);
    }
}
