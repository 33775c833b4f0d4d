/*
 * Runs when client initialisation finishes. It forwards the event to the callback registered on
 * the manager, if there is one, then stores the time since startMillis as callbackMillis on the
 * shared stability record and logs that record.
 */
package com.vivo.unionsdk.client2;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.utils.LOG;

public class InitFinishCallback implements SdkInitCallback {
    public final long startMillis;
    public final ClientLoadCallback loadCallback;

    public InitFinishCallback(ClientLoadCallback clientLoadCallback, long startMillis) {
        this.loadCallback = clientLoadCallback;
        this.startMillis = startMillis;
    }

    @Override
    public void onInitFinished() {
        // Registering a callback is optional, because setInitCallback may never have been called.
        if (SdkClientManager.getInitCallback(loadCallback.manager) != null) {
            SdkClientManager.getInitCallback(loadCallback.manager).onInitFinished();
        }
        // The forwarded callback runs first, so callbackMillis includes its running time.
        loadCallback.record.callbackMillis = System.currentTimeMillis() - startMillis;

        String info = StringDecoder.decryptString(new byte[]{}, 116) + loadCallback.record;
        LOG.d(XorDecoder.decode(new byte[]{}, 118), info);
    }
}
