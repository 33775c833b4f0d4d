/*
 * Callback for sendCommand, handed a tag, a result code and data, all as strings.
 */
package com.vivo.unionsdk.open;

/**
 * Answer of a command sent with sendCommand.
 */
public interface VivoCallback {
    void onCallbackResult(String tag, String resultCode, String data);
}
