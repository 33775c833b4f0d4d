/*
 * Callback for requestCommunityInfo: a success flag, a message and a message code.
 */
package com.vivo.unionsdk.open;

/**
 * Answer of a community request.
 */
public interface VivoCommunityCallback {
    void onCommunityResult(boolean result, String message, String messageCode);
}
