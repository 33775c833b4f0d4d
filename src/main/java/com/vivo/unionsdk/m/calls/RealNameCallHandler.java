/*
 * Runs the real-name request on the given client and packs the client's answer into a string map,
 * which goes to the SdkCallback attached to the same call.
 */
package com.vivo.unionsdk.m.calls;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.HashMap;
import java.util.Map;

public class RealNameCallHandler implements CallHandler {
    @Override
    public void handle(ISdkClient client, final SdkCall sdkCall) {
        // The call's context must be an Activity, or this cast throws ClassCastException.
        Activity context = (Activity) sdkCall.getContext();
        client.getRealNameInfo(context, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoFailed() {
                Map<String, String> ret = new HashMap<>();
                ret.put(XorDecoder.decode(new byte[]{}, 232), String.valueOf(true));
                sdkCall.getCallback().onSdkResult(ret);
            }

            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                // Every value is turned into a string because the result map carries only strings.
                Map<String, String> ret = new HashMap<>();
                ret.put(XorDecoder.decode(new byte[]{}, 245), String.valueOf(true));
                ret.put(StringDecoder.decryptString(new byte[]{}, 59), String.valueOf(isRealName));
                // For example, an age of 18 is sent as "18" and parsed back to an int by the
                // receiver.
                ret.put(XorDecoder.decode(new byte[]{}, 176), String.valueOf(age));
                sdkCall.getCallback().onSdkResult(ret);
            }
        });
    }
}
