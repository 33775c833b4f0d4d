/*
 * Runs a background component check when the SDK manager reports self-check mode outside a dynamic
 * environment, and confirms that two SDK interfaces keep their expected canonical class names.
 * initIfNeeded only logs and hands a ConfigChecker to a worker thread, while
 * verifyClientInterfaces throws when either name differs.
 */
package com.vivo.unionsdk.check;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.login.UnionSdkManager;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

/**
 * 组件自检与接口类名校验助手。
 */
public class Bootstrap {
    /**
     * 满足条件时在工作线程中执行组件检查。
     *
     * @param context 应用上下文
     */
    public static void initIfNeeded(Context context) {
        // 自检模式并且处于非动态环境时才执行。
        if (UnionSdkManager.getInstance().isSelfCheck() && !Helpers.isDynamicEnv()) {
            // The appended dynamic-environment flag is always false here, since the branch
            // requires it.
            String message = XorDecoder.decode(new byte[]{}, 121) + Helpers.isDynamicEnv();
            LOG.i(StringDecoder.decryptString(new byte[]{}, 154), message);
            // 在工作线程中执行检查。
            ThreadUtils.runOnWorkerThread(new ConfigChecker(context));
        }
    }

    /**
     * 校验接口的规范类名是否与预期一致，不一致时抛出异常。
     */
    public static void verifyClientInterfaces() {
        // 读取真实类名与硬编码名称进行比对。
        String ISdkClientClassName = ISdkClient.class.getCanonicalName();
        boolean ISdkClientCheckResult = TextUtils.equals(XorDecoder.decode(new byte[]{}, 126), ISdkClientClassName);
        String IClientPolicyClassName = IClientPolicy.class.getCanonicalName();
        boolean IClientPolicyCheckResult = TextUtils.equals(XorDecoder.decode(new byte[]{}, 82), IClientPolicyClassName);
        // Both comparisons run first; a mismatch in either one raises RuntimeException, and
        // callers get no boolean result.
        if (!(ISdkClientCheckResult && IClientPolicyCheckResult)) {
            throw new RuntimeException(StringDecoder.decryptString(new byte[]{}, 8));
        }

    }
}
