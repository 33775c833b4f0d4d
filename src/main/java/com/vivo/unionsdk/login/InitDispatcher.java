/*
 * A lazy singleton. localMode is fixed to true, and dispatchInitResult only stores and logs the
 * code.
 */
package com.vivo.unionsdk.login;

import com.vivo.unionsdk.utils.LOG;

/**
 * Decides who handles the result of the game-center link's start. In local mode (the SDK built into the game,
 * the only mode of this app) UnionSdkManager starts the session at init and handles the result itself;
 * otherwise the result is only recorded here for the host that loaded the SDK.
 */
public class InitDispatcher {
    private static InitDispatcher instance;
    private final boolean localMode = true;
    /**
     * Starts at -1 and is overwritten by each dispatch, so only the latest result is kept.
     */
    private int initResult = -1;

    private InitDispatcher() {
    }

    public static synchronized InitDispatcher getInstance() {
        if (instance == null) {
            instance = new InitDispatcher();
        }
        return instance;
    }

    public boolean isLocalMode() {
        return localMode;
    }

    public void dispatchInitResult(int resultCode) {
        initResult = resultCode;
        LOG.i("InitDispatcher", "init result " + initResult);
    }
}
