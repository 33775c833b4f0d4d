/*
 * Plain mutable holder. The constructor sets its three public fields, and anyone holding the
 * object can change them afterwards.
 */
package com.vivo.mobilead.util;

/** What opening an ad's app or link gave: whether it was handled, else a code and message. */
public class DownloadResult {
    public boolean handled;
    public int code;
    public String message;

    public DownloadResult(boolean handled, int code, String message) {
        this.handled = handled;
        this.code = code;
        this.message = message;
    }
}
