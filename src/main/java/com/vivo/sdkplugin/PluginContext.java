/*
 * Drives the steps one at a time through proceed(). Each call takes the handler at index, advances
 * index and passes this context to that handler. A handler continues the chain by calling
 * proceed() again, from wherever its own work finishes, and ends the run by not calling it. Once
 * index passes the last step, AuthenticManager.notifySuccess is called. The context also carries
 * the callback, the Activity and the four authentication strings that every step reads.
 */
package com.vivo.sdkplugin;

import android.app.Activity;

import com.vivo.sdkplugin.steps.JumpFallbackHandler;
import com.vivo.sdkplugin.steps.ParamCheckHandler;
import com.vivo.sdkplugin.steps.ServerVerifyHandler;
import com.vivo.sdkplugin.steps.StepContext;
import com.vivo.sdkplugin.steps.StepHandler;
import com.vivo.unionsdk.login.AuthenticManager;
import com.vivo.unionsdk.open.AuthenticCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One run of the authentication chain (AuthenticManager.authenticate): the parameter check, the game-center
 * ability check and the server verification, in that order. Each step proceeds or ends the run; when the last
 * one proceeds the authentication succeeded.
 */
public class PluginContext implements StepContext {
    private final AuthenticCallback callback;
    private final Activity activity;
    private final String appId;
    private final String clientId;
    private final String openId;
    private final String sign;
    private final List<StepHandler> steps;
    /**
     * Position of the next step to run. It is advanced before the step is handled, so a proceed()
     * called from inside handle moves on to the next step instead of repeating the current one.
     */
    private int index = 0;

    private PluginContext(AuthenticCallback callback, Activity activity, String appId, String clientId,
                          String openId, String sign, List<StepHandler> steps) {
        this.callback = callback;
        this.activity = activity;
        this.appId = appId;
        this.clientId = clientId;
        this.openId = openId;
        this.sign = sign;
        this.steps = steps;
    }

    public static PluginContext create(AuthenticCallback callback, Activity activity, String appId,
                                       String clientId, String openId, String sign) {
        List<StepHandler> steps = new ArrayList<StepHandler>(Arrays.asList(
                new ParamCheckHandler(), new JumpFallbackHandler(), new ServerVerifyHandler()));
        return new PluginContext(callback, activity, appId, clientId, openId, sign, steps);
    }

    public void start() {
        // Resetting index lets start() rerun the whole chain on the same context.
        index = 0;
        proceed();
    }

    @Override
    public void proceed() {
        // With three steps, proceed runs index 0, 1 and 2; the fourth call finds index 3 and
        // reports success.
        if (index < steps.size()) {
            StepHandler step = steps.get(index++);
            step.handle(this);
        } else {
            AuthenticManager.getInstance().notifySuccess();
        }
    }

    public AuthenticCallback getCallback() {
        return callback;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getAppId() {
        return appId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getOpenId() {
        return openId;
    }

    public String getSign() {
        return sign;
    }
}
