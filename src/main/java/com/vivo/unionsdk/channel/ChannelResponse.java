/*
 * Parsed channel-check result that adds an allowed flag to ParsedData's code. Success and
 * permission are separate, so a code-200 answer may still disallow the channel.
 */
package com.vivo.unionsdk.channel;

import com.vivo.unionsdk.net.ParsedData;

/**
 * The server's answer to a channel check: result code, message, and whether the channel is allowed.
 */
public class ChannelResponse extends ParsedData {
    private boolean allowed;

    public boolean isAllowed() {
        return allowed;
    }

    public void setAllowed(boolean allowed) {
        this.allowed = allowed;
    }

    /**
     * The request succeeded when the server answers code 200 (as for the other requests of the client).
     */
    public boolean isSuccess() {
        return getCode() == 200;
    }
}
