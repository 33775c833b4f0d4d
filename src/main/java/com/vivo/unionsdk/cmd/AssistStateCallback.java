package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.login.UnionSdkManager;

/**
 * The game-center app's answer to its check page (JumpCommand 25, sent before a login or pay): whether the
 * account still holds a token, whether the request must fail, and the page's code. UnionSdkManager.setAssistState
 * then resumes or fails the waiting request.
 */
public class AssistStateCallback extends Callback {
    public static final int ID = 50106;
    public static final String HAS_TOKEN = "hasToken";
    public static final String FORCE_FAILURE = "forceFailure";
    public static final String CODE = "code";

    public AssistStateCallback() {
        super(ID);
    }

    @Override
    public void doExec(Context context, boolean isSilent) {
        int code = 0;
        try {
            code = Integer.parseInt(getParam(CODE));
        } catch (NumberFormatException e) {
            // no code given
        }
        UnionSdkManager.getInstance().setAssistState(Boolean.parseBoolean(getParam(HAS_TOKEN)),
                Boolean.parseBoolean(getParam(FORCE_FAILURE)), code);
    }
}
