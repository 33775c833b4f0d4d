/*
 * A step that sends the context's app ID, client ID, open ID and sign to the server check in
 * UnionSdkManager, and lets a StatusListener decide what happens next. A result of 0 continues the
 * chain. A result of -500 opens a client activity the same way JumpFallbackHandler does. Any other
 * code goes to the context's callback as a verification failure.
 */
package com.vivo.sdkplugin.steps;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.app.Activity;

import com.vivo.sdkplugin.PluginContext;
import com.vivo.sdkplugin.listener.StatusListener;
import com.vivo.sdkplugin.request.RequestParams;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.login.UnionSdkManager;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

/**
 * 服务端校验步骤
 */
public class ServerVerifyHandler implements StepHandler {

    @Override
    public void handle(StepContext context) {
        LOG.d(XorDecoder.decode(new byte[]{}, 65), XorDecoder.decode(new byte[]{}, 83));

        PluginContext pluginContext = (PluginContext) context;

        // getActivity() must not return null here, or this line throws NullPointerException.
        // ParamCheckHandler rejects a null activity when it runs before this step.
        String pkgName = pluginContext.getActivity().getPackageName();

        RequestParams params = new RequestParams();
        // The four values are read from the context as they are. Empty or null values are not
        // filtered out here.
        HashMap<String, String> map = new HashMap<String, String>();
        String appId = pluginContext.getAppId();
        map.put(XorDecoder.decode(new byte[]{}, 113), appId);

        String clientId = pluginContext.getClientId();
        map.put(StringDecoder.decode(new byte[]{}, 186), clientId);

        String openId = pluginContext.getOpenId();
        map.put(StringDecoder.decode(new byte[]{}, 97), openId);

        String sign = pluginContext.getSign();
        map.put(XorDecoder.decode(new byte[]{}, 251), sign);

        params.setParams(map);

        // The chain only moves on inside the listener, so nothing after this step runs until
        // onStatus is called with 0.
        UnionSdkManager.getInstance().bindStatusListener(params, new StatusListener() {
            @Override
            public void onStatus(int result) {
                if (result == 0) {
                    pluginContext.proceed();
                } else {
                    // -500 is the only nonzero result handled by jumping to the client. It returns
                    // early, so verifyFailed is not called for it.
                    if (result == -500) {
                        Activity activity = pluginContext.getActivity();
                        HashMap<String, String> vivoJumpParam = new HashMap<String, String>();
                        vivoJumpParam.put(StringDecoder.decode(new byte[]{}, 10), String.valueOf(1002));
                        vivoJumpParam.put(XorDecoder.decode(new byte[]{}, 152), XorDecoder.decode(new byte[]{}, 231));
                        JumpUtils.jumpToClientActivity(activity, UrlHelpers.appendParams(StringDecoder.decode(new byte[]{}, 165), vivoJumpParam), activity.getPackageName(), vivoJumpParam);
                        return;
                    }

                    // Every other nonzero result, such as -1, goes to verifyFailed. This requires
                    // getCallback() to be non-null, which ParamCheckHandler checks when it runs
                    // earlier.
                    pluginContext.getCallback().verifyFailed(result);
                }
            }
        }, pkgName);
    }
}
