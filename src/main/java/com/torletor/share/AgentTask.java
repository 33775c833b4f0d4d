/*
 * Wraps a SocialFacade, a SocialPlatform agent and a name in final fields fixed at construction,
 * which the native run reads whenever it is executed.
 */
package com.torletor.share;

import android.support.util.ktEE;

import com.sdk.platform.SocialPlatform;

public class AgentTask implements Runnable {
    public final SocialFacade facade;
    public final SocialPlatform agent;
    public final String name;

    static {
        ktEE.classes3Init0(758);
    }

    public AgentTask(SocialFacade facade, String name, SocialPlatform agent) {
        this.facade = facade;
        this.name = name;
        this.agent = agent;
    }
    @Override
    public native void run();
}
