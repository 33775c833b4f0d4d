/*
 * Prints messages to the log only while the static flag is on, using a decoded tag and, for null,
 * a decoded fallback text.
 */
package com.vivo.mobilead.device;

import app.crypto.text.StringDecoder;

import applog.output.LogPrinter;

public final class Logger {

    /**
     * Starts false, and nothing in this class sets it.
     */
    private static boolean enabled = false;

    public static void log(final Object msg) {
        if (!enabled) {
            return;
        }
        String valueStr;
        if (msg == null) {
            valueStr = StringDecoder.decryptString(new byte[]{}, 58);
        } else {
            valueStr = msg.toString();

        }
        LogPrinter.print(StringDecoder.decryptString(new byte[]{}, 150),
                valueStr);
    }
}
