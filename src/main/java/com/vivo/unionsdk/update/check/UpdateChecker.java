/*
 * Asks UpdateRequester for an update and, when one is offered while Wi-Fi is connected, passes it
 * to ApkInstaller to download and install. handleResponse leads to the same hand-off for callers
 * that already hold a response. On other networks the offer is logged and dropped, and it is not
 * retried here.
 */
package com.vivo.unionsdk.update.check;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;

import com.vivo.unionsdk.install.ApkInstaller;
import com.vivo.unionsdk.install.UpdateRequester;
import com.vivo.unionsdk.module.update.check.model.InstallRequest;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

public class UpdateChecker {

    /**
     * Goes straight to the installer without the Wi-Fi check that checkUpdate applies.
     */
    public static void handleResponse(final Context context, InstallRequest resp) {
        dispatchResponse(context, resp);
    }

    private static void dispatchResponse(final Context context, InstallRequest resp) {
        ApkInstaller.downloadAndInstall(context, resp);
    }

    public static void checkUpdate(final Context context) {

        UpdateRequester.requestUpdate(context, new UpdateRequester.UpdateCallback() {
            @Override
            public void onResult(InstallRequest resp) {
                // The requester invokes this callback only for a flagged, newer and not-installed
                // package. The null check also covers any other caller that passes null.
                if (resp == null) {
                    LOG.d(XorDecoder.decode(new byte[]{}, 18), XorDecoder.decode(new byte[]{}, 171));
                    return;
                }

                String message = StringDecoder.decryptString(new byte[]{}, 57) + resp.packageName;
                LOG.d(StringDecoder.decryptString(new byte[]{}, 216), message);
                // Without Wi-Fi the offer is dropped, and a new checkUpdate call is needed to try
                // again.
                if (NetworkUnit.isWifiConnected(context)) {
                    LOG.d(XorDecoder.decode(new byte[]{}, 39), StringDecoder.decryptString(new byte[]{}, 13));
                    handleResponse(context, resp);
                }
            }
        });
    }

}
