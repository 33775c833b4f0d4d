/*
 * A lazy singleton holding one random UUID string. newSession replaces it, so ids read before that
 * call keep the old value.
 */
package com.vivo.unionsdk.launch;

import java.util.UUID;

/**
 * The id of the game's current session with the game-center app; each login starts a new one.
 */
public class LaunchInfo {
    private static LaunchInfo instance;
    /**
     * A session id exists from the first use of the instance, before any login.
     */
    private String sessionId = UUID.randomUUID().toString();

    private LaunchInfo() {
    }

    public static synchronized LaunchInfo getInstance() {
        if (instance == null) {
            instance = new LaunchInfo();
        }
        return instance;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void newSession() {
        sessionId = UUID.randomUUID().toString();
    }
}
