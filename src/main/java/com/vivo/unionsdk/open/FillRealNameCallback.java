/*
 * Receives the page's outcome as a single int status code.
 */
package com.vivo.unionsdk.open;

/**
 * Answer of the real-name fill-in page.
 */
public interface FillRealNameCallback {
    void onRealNameStatus(int status);
}
