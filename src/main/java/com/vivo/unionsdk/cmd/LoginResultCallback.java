package com.vivo.unionsdk.cmd;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.mask.PluginInfo;
import com.vivo.sdkplugin.mask.PluginRegistry;
import com.vivo.unionsdk.login.UnionSdkManager;

/**
 * The game-center app's login answer: the account is registered for the game's package and handed to
 * UnionSdkManager.onClientLogin (as the AIDL IAccountCallBack.loginResult does for older apps); an answer
 * without an account is a cancelled login.
 */
public class LoginResultCallback extends Callback {
    public static final int ID = 50101;
    public static final String OPEN_ID = "openId";
    public static final String AUTH_TOKEN = "authToken";
    public static final String USER_NAME = "userName";
    public static final String UID = "uid";
    public static final String CODE = "code";

    public LoginResultCallback() {
        super(ID);
    }

    @Override
    public void doExec(Context context, boolean isSilent) {
        if (TextUtils.isEmpty(getParam(OPEN_ID))) {
            // no account: the login was cancelled (onPayResultCode's body tells the game so)
            UnionSdkManager.getInstance().onPayResultCode(getParam(CODE));
            return;
        }
        PluginInfo info = new PluginInfo();
        info.setOpenId(getParam(OPEN_ID));
        info.setToken(getParam(AUTH_TOKEN));
        info.setUserName(getParam(USER_NAME));
        info.setUserId(getParam(UID));
        PluginRegistry.getInstance().register(context.getPackageName(), info, null);
        UnionSdkManager.getInstance().onClientLogin(info);
    }
}
