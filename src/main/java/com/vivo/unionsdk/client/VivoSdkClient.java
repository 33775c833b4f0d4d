/*
 * Concrete client that forwards nearly every SDK entry point to the UnionSdkManager singleton,
 * often under a different method name, while inheriting process checking and config parsing from
 * BaseSdkClient. initSdk runs the base setup first and only then initializes UnionSdkManager with
 * the populated configInfo; in a secondary process it stops after the base step. getUserInfo is
 * the one call answered by PluginRegistry instead, and fillRealNameInfo has an empty body. The
 * login, payment, vibration, light and reset methods replace the base class's defaults or empty
 * bodies.
 */
package com.vivo.unionsdk.client;

import app.crypto.text.StringDecoder;

import android.app.Activity;
import android.content.Context;

import com.vivo.sdkplugin.mask.PluginInfo;
import com.vivo.sdkplugin.mask.PluginRegistry;
import com.vivo.unionsdk.login.UnionSdkManager;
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
import com.vivo.unionsdk.utils.LOG;

import java.util.List;
import java.util.Map;

public class VivoSdkClient extends BaseSdkClient {

    @Override
    public void login(Activity activity) {
        UnionSdkManager.getInstance().login(activity);
    }

    @Override
    public PluginInfo getUserInfo(String str) {
        // The argument is used as a package name to look up registered plugin info.
        return PluginRegistry.getInstance().getInfoByPackage(str);
    }

    @Override
    public void exit(Activity activity, VivoExitCallback vivoExitCallback) {
        UnionSdkManager.getInstance().exit(activity, vivoExitCallback);
    }

    @Override
    public void getRealNameInfo(Activity activity, VivoRealNameInfoCallback vivoRealNameInfoCallback) {
        UnionSdkManager.getInstance().queryRealNameInfo(activity, vivoRealNameInfoCallback);
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback vivoCommunityCallback) {
        UnionSdkManager.getInstance().requestCommunity(vivoCommunityCallback);
    }

    /**
     * The body is empty, so the given callback is never invoked.
     */
    @Override
    @Deprecated
    public void fillRealNameInfo(Activity activity, FillRealNameCallback fillRealNameCallback) {
    }

    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback vivoAccountCallback) {
        UnionSdkManager.getInstance().addAccountCallback(activity, vivoAccountCallback);
    }

    @Override
    public void initSdk(Context context, String uniqueId, Map<String, String> configInfo, SdkInitCallback sdkInitCallback, InitCallback initCallback) {
        // The super call must come first, because it fills configInfo and sets isOtherProcess, and
        // both are read below. Reversing the order would give the manager an unparsed config and
        // skip the process check.
        super.initSdk(context, uniqueId, configInfo, sdkInitCallback, initCallback);
        // The base method has already returned early in this case, so neither sdkInitCallback nor
        // UnionSdkManager.init runs in a secondary process.
        if (isOtherProcess) {
            LOG.d(StringDecoder.decryptString(new byte[]{}, 177), StringDecoder.decryptString(new byte[]{}, 57));
            return;
        }

        // super.configInfo is the same object the base init just filled from the host's map.
        UnionSdkManager.getInstance().init(context, uniqueId, false, super.configInfo);
    }

    @Override
    public void registerLoginInfo(Activity activity, String userId, String sysName, String avator, String openId) {
        // This replaces the base implementation, so this class does not step LoginStateNotifier
        // through stages 3 and 4.
        UnionSdkManager.getInstance().registerLogin(activity, userId, sysName, avator, openId);
    }

    @Override
    public void jumpTo(VivoConstants.JumpType jumpType) {
        UnionSdkManager.getInstance().jumpTo(jumpType);
    }

    @Override
    public void recharge(Activity activity, VivoRechargeInfo vivoRechargeInfo, VivoPayCallback vivoPayCallback) {
        UnionSdkManager.getInstance().startRecharge(activity, vivoRechargeInfo, vivoPayCallback);
    }

    @Override
    public void paySign(Activity activity, SignPayInfo signPayInfo, SignPayResultCallback signPayResultCallback) {
        UnionSdkManager.getInstance().startSignPay(activity, signPayInfo, signPayResultCallback);
    }

    @Override
    public void payWithhold(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        UnionSdkManager.getInstance().payWithHoldPay(activity, vivoPayInfo, vivoPayCallback);
    }

    @Override
    public void payForGame(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        UnionSdkManager.getInstance().pay(activity, vivoPayInfo, vivoPayCallback);
    }

    @Override
    public void payV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        UnionSdkManager.getInstance().payWithCpOrder(activity, vivoPayInfo, vivoPayCallback);
    }

    @Override
    public void payNowV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback, int payType) {
        // payType is passed through unchanged to the manager.
        UnionSdkManager.getInstance().payWithOrderNum(activity, vivoPayInfo, vivoPayCallback, payType);
    }

    @Override
    public void reportRoleInfo(VivoRoleInfo vivoRoleInfo) {
        UnionSdkManager.getInstance().reportRoleInfo(vivoRoleInfo);
    }

    @Override
    public void registerOrderResultEventHandler(Context context, MissOrderEventHandler missOrderEventHandler) {
        // Apart from initSdk, this is the only method here that checks the process flag. All other
        // calls forward no matter which process they run in.
        if (isOtherProcess) {
            return;
        }
        UnionSdkManager.getInstance().registerMissOrderHandler(context, missOrderEventHandler);
    }

    @Override
    public void queryOrderResult(String orderNum) {
        // Looks up missed orders for a single order number.
        UnionSdkManager.getInstance().checkMissOrders(orderNum);
    }

    @Override
    public void reportOrderComplete(List<String> list, boolean isSubmit) {
        // Only the order list is forwarded to reportMissOrders.
        UnionSdkManager.getInstance().reportMissOrders(list);
    }

    @Override
    public void reset() {
        // This replaces the base class's empty reset by releasing the manager.
        UnionSdkManager.getInstance().release();
    }

    @Override
    public void sendCommand(Context context, String action, String params, VivoCallback vivoCallback) {
        UnionSdkManager.getInstance().callVivoUnion(context, action, params, vivoCallback);
    }

    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler secretaryHandler) {
        UnionSdkManager.getInstance().initSecretary(context, secretaryHandler);
    }

    @Override
    public void showCoolLight(int lightType) {
        // This and the vibration methods below replace the base class's empty bodies by forwarding
        // to the manager.
        UnionSdkManager.getInstance().showCoolLight(lightType);
    }

    @Override
    public void gameVibrate(int effectId) {
        UnionSdkManager.getInstance().playVibrate(effectId);
    }

    @Override
    public void cancelVibrate() {
        UnionSdkManager.getInstance().cancelVibrate();
    }

    @Override
    public void queryVibrateStatus(VibrateStatusCallback vibrateStatusCallback) {
        UnionSdkManager.getInstance().queryVibrateStatus(vibrateStatusCallback);
    }
}
