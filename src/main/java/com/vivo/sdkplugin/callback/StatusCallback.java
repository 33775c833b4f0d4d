/*
 * Reports a numeric status, read from the callback's parameters, to the UnionSdkManager's status
 * listener. This happens only when the callback runs silently; a non-silent call does nothing.
 */
package com.vivo.sdkplugin.callback;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;

import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.login.UnionSdkManager;
import com.vivo.unionsdk.utils.LOG;

public class StatusCallback extends Callback {
    public StatusCallback() {
        super(50202);
    }

    @Override
    public void doExec(Context context, boolean isSilent) {
        if (isSilent) {
            // The parsed code is reported; 104 if reading it failed, 103 on any other error
            int status = 103;
            try {
                String statusXml = getParam(StringDecoder.decryptString(new byte[]{}, 71));
                String content = getParam(XorDecoder.decode(new byte[]{}, 4));
                LOG.d(StringDecoder.decryptString(new byte[]{}, 38), StringDecoder.decryptString(new byte[]{}, 52) + statusXml + XorDecoder.decode(new byte[]{}, 174) + content);
                // Integer.valueOf throws NumberFormatException on a null or non-numeric value such
                // as "abc", and the catch then sets 104.
                status = Integer.valueOf(content).intValue();
            } catch (Exception e) {
                status = 104;
                LOG.e(XorDecoder.decode(new byte[]{}, 159), StringDecoder.decryptString(new byte[]{}, 124) + e);
            } finally {
                // Because this is in the finally block, the listener is notified on every silent
                // call, whether or not parsing worked.
                UnionSdkManager.getInstance().notifyStatusListener(status);
            }
        }
    }
}
