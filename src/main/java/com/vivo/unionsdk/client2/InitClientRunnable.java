/*
 * Takes the loaded client, its config parameters and its call queue from SdkClientManager through
 * static accessors. It passes them, with the load callback's context and app id, to the queue's
 * init together with both completion callbacks.
 */
package com.vivo.unionsdk.client2;

import com.vivo.unionsdk.utils.SafetyTask;

import java.util.Map;

/**
 * Runs on the UI thread once a client is loaded: binds the call queue to it, runs its initSdk and replays the
 * queued calls.
 */
public class InitClientRunnable extends SafetyTask {
    private final ClientLoadCallback loadCallback;
    private final InitFinishCallback initFinishCallback;

    public InitClientRunnable(ClientLoadCallback loadCallback, InitFinishCallback initFinishCallback) {
        this.loadCallback = loadCallback;
        this.initFinishCallback = initFinishCallback;
    }

    @Override
    public void doTask() {
        SdkClientManager manager = loadCallback.manager;
        // The accessor's result is used as a string map without a type check.
        @SuppressWarnings("unchecked")
        Map<String, String> configParams = SdkClientManager.getConfigParams(manager);
        // Hands on both callbacks: this task's initFinishCallback and the init callback from the
        // load callback's config.
        SdkClientManager.getCallQueue(manager).init(SdkClientManager.getSdkClient(manager), loadCallback.context,
                loadCallback.appId, configParams, initFinishCallback, loadCallback.configInfo.getInitCallback());
    }
}
