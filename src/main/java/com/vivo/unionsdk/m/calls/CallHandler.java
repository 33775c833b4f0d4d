/*
 * Implementations receive the client and the call together, so one handler works with any client.
 */
package com.vivo.unionsdk.m.calls;

import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

/**
 * Answers one generic call (SdkCall) with the client.
 */
public interface CallHandler {
    void handle(ISdkClient client, SdkCall sdkCall);
}
