/*
 * A step handler that checks, through AuthenticManager, whether the installed client supports a
 * given ability. When it does, the handler continues the step chain. When it does not, it leaves
 * the chain and opens a client activity through JumpUtils, using a URL built from decoded text
 * plus a small parameter map.
 */
package com.vivo.sdkplugin.steps;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.app.Activity;

import com.vivo.sdkplugin.PluginContext;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.login.AuthenticManager;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

/**
 * 跳转-回调 fallback 处理器
 */
public class JumpFallbackHandler implements StepHandler {
    /**
     * Builds the jump parameters, appends them to the base URL, and passes the same map to
     * JumpUtils along with the host app's package name.
     */
    private void jumpToClient(StepContext context) {
        // 跳转到客户端界面
        PluginContext pluginContext = (PluginContext) context;
        Activity activity = pluginContext.getActivity();

        HashMap<String, String> vivoJumpParam = new HashMap<String, String>();
        // 1002 is sent as text, so the map value is "1002". ServerVerifyHandler sends the same
        // value when it jumps.
        vivoJumpParam.put(XorDecoder.decode(new byte[]{}, 126), String.valueOf(1002));
        vivoJumpParam.put(StringDecoder.decode(new byte[]{}, 161), StringDecoder.decode(new byte[]{}, 116));
        JumpUtils.jumpToClientActivity(activity, UrlHelpers.appendParams(XorDecoder.decode(new byte[]{}, 93), vivoJumpParam),
                activity.getPackageName(), vivoJumpParam);
    }

    @Override
    public void handle(StepContext context) {
        LOG.d(XorDecoder.decode(new byte[]{}, 244), XorDecoder.decode(new byte[]{}, 24));
        if (AuthenticManager.getInstance().checkApkAbility(XorDecoder.decode(new byte[]{}, 144))) {
            LOG.d(XorDecoder.decode(new byte[]{}, 198), StringDecoder.decode(new byte[]{}, 155));
            // Only this branch calls proceed(). After the jump branch, no later step runs from
            // this handler.
            context.proceed();
        } else {
            LOG.d(StringDecoder.decode(new byte[]{}, 75), StringDecoder.decode(new byte[]{}, 68));
            jumpToClient(context);
        }
    }
}
