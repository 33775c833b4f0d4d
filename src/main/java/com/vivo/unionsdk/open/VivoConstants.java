/*
 * Constants of the public side; JumpType names the page passed to ISdkClient.jumpTo.
 */
package com.vivo.unionsdk.open;

/**
 * Constants of the client's public front.
 */
public class VivoConstants {
    /**
     * Pages of the game center that the game can jump to.
     */
    public enum JumpType {
        FORUM,
        WELFARE,
        SECRETARY
    }
}
