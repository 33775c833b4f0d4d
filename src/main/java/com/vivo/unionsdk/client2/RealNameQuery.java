/*
 * Runs a named SDK call for the given activity and turns the string map it returns into calls on a
 * VivoRealNameInfoCallback. The map carries a success flag, a real-name flag and an age, all as
 * strings.
 */
package com.vivo.unionsdk.client2;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.app.Activity;

import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.utils.Helpers;

import java.util.Map;

public class RealNameQuery {
    public static void query(Activity context, final VivoRealNameInfoCallback callback) {
        SdkCallback sdkCallback = new SdkCallback() {
            @Override
            public void onSdkResult(Map<String, String> result) {
                // A missing or unparsable flag counts as false, so the failure callback fires.
                boolean success = Helpers.stringToBoolean(result.get(XorDecoder.decode(new byte[]{}, 203)), false);
                if (!success) {
                    callback.onGetRealNameInfoFailed();
                    return;
                }

                boolean isRealName = Helpers.stringToBoolean(result.get(StringDecoder.decryptString(new byte[]{}, 84)), false);
                // A missing or non-numeric age becomes 0.
                int age = Helpers.stringToInt(result.get(StringDecoder.decryptString(new byte[]{}, 16)), 0);
                callback.onGetRealNameInfoSucc(isRealName, age);
            }
        };
        // The result arrives asynchronously through sdkCallback, not as a return value.
        SdkCall.newCall(StringDecoder.decryptString(new byte[]{}, 199)).withContext(context).setCallback(sdkCallback).call();
    }
}
