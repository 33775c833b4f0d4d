/*
 * Login task whose start() posts one report of STATE_NO_APP to the main thread.
 */
package com.vivo.unionsdk.plugin2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The login link used when no game-center app can serve the game: there is nothing to bind, so it reports
 * state 4 (no app link) and the caller falls back to the web (degrade) client.
 */
public class WebLoginTask extends LoginTask {
    public static final int STATE_NO_APP = 4;

    public WebLoginTask(Context context, String appId, int appType, ResultCallback callback) {
        super(context, appId, appType, callback);
    }

    @Override
    public void start() {
        // Posting to the main Looper makes the result arrive later on the main thread, never
        // inside start(), whatever thread calls it.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The callback is read when the post runs, so a stop() in between suppresses the
                // report.
                if (callback != null) {
                    callback.onResult(STATE_NO_APP);
                }
            }
        });
    }
}
