/*
 * Reacts to broadcasts once a network becomes available: on the first broadcast that finds a
 * network type other than NETWORK_NONE, it asks AdLoadManager to refresh its config and then retry
 * pending work.
 */
package com.vivo.mobilead.receiver;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.mobilead.manager.AdLoadManager;
import com.vivo.mobilead.manager.SdkManager;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.CommonUtils;

public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Set after the first successful pass; later broadcasts to this receiver object only log and
     * return.
     */
    private boolean handled = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.i(StringDecoder.decode(new byte[]{}, 177),
                StringDecoder.decode(new byte[]{}, 229));
        if (handled) {
            LogUtil.e(XorDecoder.decode(new byte[]{}, 142),
                    XorDecoder.decode(new byte[]{}, 163));
            return;
        }
        // Checks the context SdkManager stores, not the context passed to onReceive.
        if (CommonUtils.getNetworkType(SdkManager.getInstance().getContext()) != CommonUtils.NETWORK_NONE) {
            LogUtil.i(XorDecoder.decode(new byte[]{}, 72),
                    XorDecoder.decode(new byte[]{}, 156));

            handled = true;
            AdLoadManager.getInstance().refreshConfig();
            AdLoadManager.getInstance().retryPending();
        }
    }
}
