package com.vivo.unionsdk.cmd;

import android.content.Context;

import com.vivo.unionsdk.login.UnionSdkManager;
import com.vivo.unionsdk.open.OrderResultInfo;

/**
 * The game-center app's answer to a pay command: code "0" is paid, any other code goes to the game as it is.
 */
public class PayResultCallback extends Callback {
    public static final int ID = 50102;
    public static final String TRANS_NO = "transNo";
    public static final String CODE = "code";

    public PayResultCallback() {
        super(ID);
    }

    @Override
    public void doExec(Context context, boolean isSilent) {
        OrderResultInfo info = new OrderResultInfo.Builder().transNo(getParam(TRANS_NO)).build();
        String code = getParam(CODE);
        if ("0".equals(code)) {
            UnionSdkManager.getInstance().onPayResult(info, false);
        } else {
            UnionSdkManager.getInstance().onPayResultWithCode(info, code, false);
        }
    }
}
