/*
 * Fallback for unrecognized call names: it logs an error that includes the call name and never
 * invokes the call's callback, so the caller gets no result.
 */
package com.vivo.unionsdk.m.calls;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.LOG;

public class UnknownCallHandler implements CallHandler {
    @Override
    public void handle(ISdkClient client, SdkCall sdkCall) {
        LOG.e(XorDecoder.decode(new byte[]{}, 246), StringDecoder.decryptString(new byte[]{}, 233) + sdkCall.getCall());
    }
}
