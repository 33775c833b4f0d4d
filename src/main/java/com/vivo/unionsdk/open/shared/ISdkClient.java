/*
 * Contract every client implements, covering start-up, account, payment, order, real-name and
 * device calls. Start-up goes through initSdk, which takes the game's appId, the options as a
 * string map and both init callbacks. Most calls report back through a callback parameter rather
 * than a return value; only getUserInfo and getVersion return directly.
 */
package com.vivo.unionsdk.open.shared;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.mask.PluginInfo;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.template.SdkCall;

import java.util.List;
import java.util.Map;

/**
 * The calls a game-service client answers. The game reaches them through SdkClientManager.getProxyClient(),
 * which queues each call until a client is loaded.
 */
public interface ISdkClient {
    /**
     * configInfo is the flattened VivoConfigInfo; its InitCallback arrives as its own parameter
     * because the map holds only strings.
     */
    void initSdk(Context context, String appId, Map<String, String> configInfo, SdkInitCallback sdkInitCallback,
                 InitCallback initCallback);

    void onPrivacyAgreed(Context context);

    /**
     * Runs a generic SdkCall by its name; SdkCall.call() sends itself here through the manager's
     * proxy client.
     */
    void doCall(SdkCall sdkCall);

    void reset();

    void onCrash(Throwable throwable);

    void jumpGameCenter(Activity activity);

    void login(Activity activity);

    PluginInfo getUserInfo(String accessToken);

    void exit(Activity activity, VivoExitCallback vivoExitCallback);

    void getRealNameInfo(Activity activity, VivoRealNameInfoCallback vivoRealNameInfoCallback);

    void requestCommunityInfo(VivoCommunityCallback vivoCommunityCallback);

    void fillRealNameInfo(Activity activity, FillRealNameCallback fillRealNameCallback);

    void registerAccountCallback(Activity activity, VivoAccountCallback vivoAccountCallback);

    /**
     * jumpTo takes one of the VivoConstants.JumpType pages: FORUM, WELFARE or SECRETARY.
     */
    void jumpTo(VivoConstants.JumpType jumpType);

    void recharge(Activity activity, VivoRechargeInfo vivoRechargeInfo, VivoPayCallback vivoPayCallback);

    /**
     * The pay entries share one shape: the Activity to show from, the order, and a VivoPayCallback
     * told the code and OrderResultInfo; payNowV2 adds a pay type.
     */
    void payV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback);

    void payForGame(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback);

    void payWithhold(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback);

    void payNowV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback, int payType);

    /**
     * Signing takes a SignPayInfo, whose check() tests for an agreement number, and answers
     * through SignPayResultCallback.
     */
    void paySign(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback signPayResultCallback);

    void doAuthentication(AuthenticCallback authenticCallback, Activity activity, String appId);

    void registerLoginInfo(Activity activity, String userId, String sysName, String avatar, String openId);

    void reportRoleInfo(VivoRoleInfo vivoRoleInfo);

    /**
     * The handler registered here is a MissOrderEventHandler, which is handed lists of
     * OrderResultInfo.
     */
    void registerOrderResultEventHandler(Context context, MissOrderEventHandler missOrderEventHandler);

    void queryOrderResult(String orderNumber);

    void reportOrderComplete(List<String> completeOrders, boolean orderSupport);

    void registerSecretaryHandler(Context context, SecretaryHandler secretaryHandler);

    void sendCommand(Context context, String action, String params, VivoCallback vivoCallback);

    String getVersion();

    void getChannelInfo(ChannelInfoCallback channelInfoCallback);

    void showCoolLight(int lightType);

    void gameVibrate(int effectId);

    void cancelVibrate();

    void queryVibrateStatus(VibrateStatusCallback vibrateStatusCallback);
}
