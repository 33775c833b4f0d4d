package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.login.UnionSdkManager;

/**
 * The game-center app's real-name answer: whether the account is verified and its age range (-1: failed).
 */
public class RealNameInfoCallback extends Callback {
    public static final int ID = 50104;
    public static final String REAL_NAME = "realName";
    public static final String AGE_RANGE = "ageRange";

    public RealNameInfoCallback() {
        super(ID);
    }

    @Override
    public void doExec(Context context, boolean isSilent) {
        int ageRange = -1;
        try {
            ageRange = Integer.parseInt(getParam(AGE_RANGE));
        } catch (NumberFormatException e) {
            // no age range: the query failed
        }
        UnionSdkManager.getInstance().onRealNameInfo(Boolean.parseBoolean(getParam(REAL_NAME)), ageRange);
    }
}
