/*
 * Maps an SdkCall's name to its handler: one recognized name gets RealNameCallHandler, any other
 * gets UnknownCallHandler.
 */
package com.vivo.unionsdk.m.calls;

import app.crypto.text.StringDecoder;

import com.vivo.unionsdk.open.template.SdkCall;

public class CallHandlerFactory {
    public static CallHandler create(SdkCall sdkCall) {
        String call = sdkCall.getCall();
        if (call.equals(StringDecoder.decryptString(new byte[]{}, 151))) {
            return new RealNameCallHandler();
        }
        return new UnknownCallHandler();
    }
}
