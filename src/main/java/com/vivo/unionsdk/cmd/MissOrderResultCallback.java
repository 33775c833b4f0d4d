package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.login.UnionSdkManager;

/**
 * The game-center app's list of missed orders (a JSON array), answering QueryOrderCommand.
 */
public class MissOrderResultCallback extends Callback {
    public static final int ID = 50105;
    public static final String DATA = "data";

    public MissOrderResultCallback() {
        super(ID);
    }

    @Override
    public void doExec(Context context, boolean isSilent) {
        UnionSdkManager.getInstance().onMissOrderResult(getParam(DATA));
    }
}
