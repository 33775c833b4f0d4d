package com.uc.crashsdk.export;

import java.io.File;

/** Stand-in for the outside crash SDK's client callback interface (crash/callback/CrashClientImpl serves it). */
public interface ICrashClient {
    File onBeforeUploadLog(File file);

    void onLogGenerated(File file, String path);

    void onAddCrashStats(String processName, int pid, int limit);

    void onCrashRestarting(boolean restart);

    void onClientProcessLogGenerated(String action, File file, String path);

    String onGetCallbackInfo(String key, boolean cachePath);
}
