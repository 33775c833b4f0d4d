/*
 * Implements the shared part of the SDK client interface that subclasses such as VivoSdkClient
 * build on. initSdk reads the host's config map into configInfo and checks whether the calling
 * process is the one the SDK targets. Only in that process does it go on to set up the
 * environment, channel, config, authentication and login-state singletons, then hands module
 * loading to HookLoader and reports completion through the init callback. Login state moves
 * through numbered stages: 1 when init starts, 2 when module loading finishes, and 3 then 4 on
 * login registration. Other interface methods either forward to a singleton manager or have empty
 * bodies that subclasses override.
 */
package com.vivo.unionsdk.client;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.SdkEnvironment;
import com.vivo.unionsdk.SdkPreferences;
import com.vivo.unionsdk.Wave;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.m.calls.CallHandlerFactory;
import com.vivo.unionsdk.startup.ModuleLoader;
import com.vivo.unionsdk.dynamic.client.hook.HookLoader;
import com.vivo.unionsdk.dynamic.client.internal.ContextHolder;
import com.vivo.unionsdk.dynamic.stability.StabilityMonitor;
import com.vivo.unionsdk.login.AuthenticManager;
import com.vivo.unionsdk.login.SdkStartupManager;
import com.vivo.unionsdk.login.state.LoginStateNotifier;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;

import java.util.HashMap;
import java.util.Map;

/**
 * 抽象基类,生命周期提供默认实现
 */
public abstract class BaseSdkClient implements ISdkClient {
    /**
     * Created empty in the constructor and filled from the host's map in initSdk. VivoSdkClient
     * later passes this same object to UnionSdkManager.init.
     */
    public VivoConfigInfo configInfo;
    /**
     * Set to true by isMainProcess when the current process name differs from the expected one.
     * initSdk here and several subclass methods read it to skip work that belongs only to the
     * target process.
     */
    public boolean isOtherProcess;

    public BaseSdkClient() {
        this.configInfo = new VivoConfigInfo();
    }

    /**
     * Must be called on the context's main-looper thread with a non-empty appId, otherwise it
     * throws IllegalArgumentException. The expected process is configInfo's process name, or the
     * package name when that is empty. For example, package "com.example.game" with no process
     * name matches only the process named exactly "com.example.game", not
     * "com.example.game:remote".
     */
    private boolean isMainProcess(final Context context, final String appId, final VivoConfigInfo vivoConfigInfo) {
        String expectedProcessName;
        if (Looper.myLooper() != context.getMainLooper()) {
            throw new IllegalArgumentException(XorDecoder.decode(new byte[]{}, 224));
        } else if (TextUtils.isEmpty(appId)) {
            throw new IllegalArgumentException(XorDecoder.decode(new byte[]{}, 162));
        } else {
            final String processName = vivoConfigInfo.getProcessName();
            if (TextUtils.isEmpty(processName)) {
                expectedProcessName = context.getPackageName();
            } else {
                expectedProcessName = processName;
            }
            // -1 marks an unset app type, so this defaults it to 1 as a side effect of the check.
            if (vivoConfigInfo.getAppType() == -1) {
                vivoConfigInfo.setAppType(1);
            }
            final String currentProcessName = Helpers.getCurrentProcessName(context);
            LOG.d(StringDecoder.decryptString(new byte[]{}, 9), StringDecoder.decryptString(new byte[]{}, 172) + expectedProcessName + XorDecoder.decode(new byte[]{}, 188) + currentProcessName);
            if (!expectedProcessName.equals(currentProcessName)) {
                this.isOtherProcess = true;
                return false;
            }
            return true;
        }
    }

    @Override
    public void initSdk(final Context context, final String appId, final Map<String, String> map, final SdkInitCallback sdkInitCallback, final InitCallback initCallback) {
        // The map is parsed first because the next line reads the privacy flag and app type from
        // configInfo.
        this.configInfo.fromMap(map);
        this.configInfo.setInitCallback(initCallback);
        SdkStartupManager.getInstance().configure(this.configInfo.isPassPrivacy(), this.configInfo.getAppType());
        // The result is read through isOtherProcess on the next line.
        this.isMainProcess(context, appId, this.configInfo);
        // In a secondary process, setup stops after config parsing and startup configuration, so
        // sdkInitCallback is never called.
        if (this.isOtherProcess) {
            return;
        }
        Wave.init();
        SdkEnvironment.init(context);
        ChannelInfoManager.getInstance().init(context);
        ConfigManager.getInstance().init(context);
        this.checkVivoDevice(context);
        AuthenticManager.getInstance().setClientId(appId);
        // Stage 1 means init has started; registerLoginInfo only advances the state while it is 2
        // or lower.
        LoginStateNotifier.getInstance().setState(1);
        // map.get yields null when the key is absent. HookLoader decides when the task body runs.
        HookLoader.runTask(context, map.get(XorDecoder.decode(new byte[]{}, 48)), new SafetyTask() {
            @Override
            public void doTask() {
                LOG.d(XorDecoder.decode(new byte[]{}, 99), StringDecoder.decryptString(new byte[]{}, 192));
                // Modules are registered with the context from ContextHolder, not with the context
                // passed to initSdk.
                ModuleLoader.registerModules(ContextHolder.getContext(), map);
                LoginStateNotifier.getInstance().setState(2);
                // The host is told init has finished only after the login state reaches stage 2.
                sdkInitCallback.onInitFinished();
            }
        });
    }

    @Override
    public void onPrivacyAgreed(Context context) {
        SdkStartupManager.getInstance().startSession(context);
    }

    @Override
    public void doCall(SdkCall sdkCall) {
        // The factory picks a handler for this call, and the handler receives this client so it
        // can reach the other client methods.
        CallHandlerFactory.create(sdkCall).handle(this, sdkCall);
    }

    @Override
    public void reset() {
    }

    @Override
    public void onCrash(Throwable throwable) {
        StabilityMonitor.getInstance().reportCrash(throwable, true);
    }

    /**
     * Builds a five-entry string map, two of whose values are the activity's package name, and
     * opens a client activity through JumpUtils with that package as the source.
     */
    @Override
    public void jumpGameCenter(Activity activity) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put(StringDecoder.decryptString(new byte[]{}, 128), XorDecoder.decode(new byte[]{}, 34));
        hashMap.put(XorDecoder.decode(new byte[]{}, 55), activity.getPackageName());
        hashMap.put(StringDecoder.decryptString(new byte[]{}, 125), activity.getPackageName());
        hashMap.put(StringDecoder.decryptString(new byte[]{}, 27), StringDecoder.decryptString(new byte[]{}, 148));
        hashMap.put(XorDecoder.decode(new byte[]{}, 3), StringDecoder.decryptString(new byte[]{}, 53));
        JumpUtils.jumpToClientActivity(activity, XorDecoder.decode(new byte[]{}, 202), activity.getPackageName(), hashMap);
    }

    @Override
    public void paySign(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback signPayResultCallback) {
    }

    @Override
    public void payWithhold(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
    }

    @Override
    public void doAuthentication(AuthenticCallback authenticCallback, Activity activity, String appId) {
        AuthenticManager.getInstance().authenticate(authenticCallback, activity, appId);
    }

    @Override
    public void payForGame(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
    }

    /**
     * While the state is 2 or lower, it steps through 3 and then 4 in that order. A repeat call
     * after reaching 4 changes nothing.
     */
    @Override
    public void registerLoginInfo(Activity activity, String userId, String sysName, String avatar, String openId) {
        if (LoginStateNotifier.getInstance().getState() <= 2) {
            LoginStateNotifier.getInstance().setState(3);
            LoginStateNotifier.getInstance().setState(4);
        }
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo vivoRoleInfo) {
    }

    @Override
    public void sendCommand(Context context, String action, String params, VivoCallback vivoCallback) {
    }

    @Override
    public String getVersion() {
        return StringDecoder.decryptString(new byte[]{}, 198);
    }

    @Override
    public void getChannelInfo(final ChannelInfoCallback channelInfoCallback) {
        // The channel info arrives later, through the callback registered with ChannelInfoManager.
        ChannelInfoManager.getInstance().registerCallback(channelInfoCallback);
    }

    @Override
    public void showCoolLight(int lightType) {
    }

    @Override
    public void gameVibrate(int effectId) {
    }

    @Override
    public void cancelVibrate() {
    }

    /**
     * Chooses one of two config keys depending on Helpers.isVivoMobile(), refreshes the config for
     * this package, and once the refresh completes stores a boolean under that same key in
     * SdkPreferences.
     */
    private void checkVivoDevice(final Context context) {
        final String configKey;
        if (Helpers.isVivoMobile()) {
            configKey = StringDecoder.decryptString(new byte[]{}, 232);
        } else {
            configKey = StringDecoder.decryptString(new byte[]{}, 177);
        }
        ConfigManager.getInstance().refresh(context.getPackageName(), new ConfigManager.RefreshCallback() {
            @Override
            public void onRefreshed() {
                String config = ConfigManager.getInstance().getConfig(configKey, "");
                // An empty or missing config gives false. Otherwise the result is true if the
                // config contains a fixed marker or the product name from Device.getProductName().
                final boolean isVivo = !TextUtils.isEmpty(config) && (config.contains(XorDecoder.decode(new byte[]{}, 32)) || config.contains(Device.getProductName()));
                SdkPreferences.getInstance(context).setValue(configKey, isVivo);
            }
        });
    }
}
