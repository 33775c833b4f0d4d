/*
 * Callback handed the list of paid orders that the game has not completed yet.
 */
package com.vivo.unionsdk.open;

import java.util.List;

/**
 * Receives the orders that were paid but not yet completed by the game.
 */
public interface MissOrderEventHandler {
    void process(List<OrderResultInfo> orderResultInfos);
}
