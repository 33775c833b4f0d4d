/*
 * A step that validates the PluginContext before the chain goes on. It checks six inputs in a
 * fixed order and keeps a message for the first one that is missing. If any check fails, it logs
 * the prefixed message, reports failure code 100 through AuthenticManager and stops the chain.
 * Otherwise it calls proceed().
 */
package com.vivo.sdkplugin.steps;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.text.TextUtils;

import com.vivo.sdkplugin.PluginContext;
import com.vivo.unionsdk.login.AuthenticManager;
import com.vivo.unionsdk.utils.LOG;

/**
 * 参数校验步骤
 */
public class ParamCheckHandler implements StepHandler {

    @Override
    public void handle(StepContext context) {
        LOG.d(StringDecoder.decode(new byte[]{}, 141), XorDecoder.decode(new byte[]{}, 69));
        // An empty tip means every check passed. The test below relies on that.
        String tip = "";
        PluginContext pluginContext = (PluginContext) context;

        // The else-if chain stops at the first failure. For example, an app with no app ID and no
        // sign only reports the app ID message.
        if (TextUtils.isEmpty(pluginContext.getAppId())) {
            tip = XorDecoder.decode(new byte[]{}, 221);

        } else if (pluginContext.getActivity() == null) {
            tip = XorDecoder.decode(new byte[]{}, 58);

        } else if (pluginContext.getCallback() == null) {
            tip = StringDecoder.decode(new byte[]{}, 3);

        } else if (TextUtils.isEmpty(pluginContext.getClientId())) {
            tip = XorDecoder.decode(new byte[]{}, 104);

        } else if (TextUtils.isEmpty(pluginContext.getOpenId())) {
            tip = StringDecoder.decode(new byte[]{}, 236);

        } else if (TextUtils.isEmpty(pluginContext.getSign())) {
            tip = StringDecoder.decode(new byte[]{}, 189);
        }

        if (!TextUtils.isEmpty(tip)) {
            // The prefix is added only on failure, so tip stays empty when every check passes.
            tip = StringDecoder.decode(new byte[]{}, 20) + tip;
            LOG.i(XorDecoder.decode(new byte[]{}, 41), tip);
            // The failure goes to AuthenticManager with code 100 rather than to the context's
            // callback, and proceed() is not called.
            AuthenticManager.getInstance().notifyFailed(100);
        } else {
            LOG.i(StringDecoder.decode(new byte[]{}, 197), StringDecoder.decode(new byte[]{}, 178));
            context.proceed();
        }
    }
}
