/*
 * Carries the delivered order ids as one string under "orderIds"; joining them is the caller's
 * job.
 */
package com.vivo.unionsdk.cmd;

/**
 * Tells the game-center app which orders the game has delivered.
 */
public class SendCompleteOrderCommand extends BaseCommand {
    public void setParams(String orderIds) {
        putParam("orderIds", orderIds);
    }
}
