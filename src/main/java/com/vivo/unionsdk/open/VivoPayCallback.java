/*
 * Callback handed a payment's result code and its OrderResultInfo.
 */
package com.vivo.unionsdk.open;

/**
 * Result of a payment: code 0 paid, other codes failed or cancelled.
 */
public interface VivoPayCallback {
    void onVivoPayResult(int code, OrderResultInfo orderResultInfo);
}
