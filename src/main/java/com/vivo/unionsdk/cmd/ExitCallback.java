package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.login.UnionSdkManager;

/**
 * The game-center app's exit dialog answer: confirmed or cancelled.
 */
public class ExitCallback extends Callback {
    public static final int ID = 50103;
    public static final String CONFIRM = "confirm";
    public static final String REASON = "reason";

    public ExitCallback() {
        super(ID);
    }

    @Override
    public void doExec(Context context, boolean isSilent) {
        if (Boolean.parseBoolean(getParam(CONFIRM))) {
            UnionSdkManager.getInstance().onExitConfirm(getParam(REASON));
        } else {
            UnionSdkManager.getInstance().onExitCancel(getParam(REASON));
        }
    }
}
