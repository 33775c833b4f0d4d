/*
 * Receives the outcome of a ClientLoader load and hands it back to SdkClientManager. The loaded
 * client and the loader's degrade client are stored through the manager's static setters, the load
 * time is written into the shared stability record and reported, and client initialisation is then
 * posted to the UI thread. An InitFinishCallback carries the init start time so the init phase can
 * be timed separately. The fields are captured when SdkClientManager.initSdk builds this callback,
 * and InitFinishCallback and InitClientRunnable read them later.
 */
package com.vivo.unionsdk.client2;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

public class ClientLoadCallback implements ClientLoader.LoadCallback {
    public final SdkClientManager manager;
    public final Context context;
    public final long startMillis;
    public final StabilityReporter.StabilityRecord record;
    public final String appId;
    public final ClientLoader loader;
    public final VivoConfigInfo configInfo;

    public ClientLoadCallback(SdkClientManager manager, ClientLoader loader,
                              StabilityReporter.StabilityRecord record,
                              long startMillis, Context context, String appId, VivoConfigInfo configInfo) {
        this.manager = manager;
        this.loader = loader;
        this.record = record;
        this.startMillis = startMillis;
        this.context = context;

        this.appId = appId;
        this.configInfo = configInfo;
    }

    @Override
    public void onClientLoaded(ISdkClient client, int loadResult) {
        String message = StringDecoder.decryptString(new byte[]{}, 200) + client.getClass().getClassLoader();
        LOG.d(XorDecoder.decode(new byte[]{}, 142), message);
        // Two different clients are stored: mSdkClient gets the loaded client, and mLoadedClient
        // gets the loader's degrade client, which initWithConfig later passes to the call queue.
        SdkClientManager.setSdkClient(manager, client);
        SdkClientManager.setLoadedClient(manager, loader.getDegradeClient());
        // startMillis was taken in initSdk before startLoad, so loadMillis spans the whole time
        // from starting the load to this callback.
        record.loadMillis = System.currentTimeMillis() - startMillis;
        // initStart is taken before the report call, so the init duration measured by
        // InitFinishCallback also includes the time spent reporting.
        long initStart = System.currentTimeMillis();
        StabilityReporter.report(context, loadResult, record);

        InitFinishCallback initFinCb = new InitFinishCallback(this, initStart);
        ThreadUtils.runOnUiThread(new InitClientRunnable(this, initFinCb));
    }
}
