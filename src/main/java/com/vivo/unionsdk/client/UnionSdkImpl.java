package com.vivo.unionsdk.client;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.mask.PluginInfo;
import com.vivo.sdkplugin.mask.PluginRegistry;
import com.vivo.sdkplugin.missorder.MissOrderManager;
import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.cookie.CookieUtils;
import com.vivo.unionsdk.login.LoginManager;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.pay.PayManager;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class UnionSdkImpl extends BaseSdkClient {
    private MissOrderManager orderHandler;
    private Context context;
    private String appId;
    private long initTime;

    /**
     * 支付
     * @param activity
     * @param vivoPayInfo
     * @param vivoPayCallback
     */
    @Override
    public void payV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback) {
        PayManager.getInstance().startPay(activity, vivoPayInfo, vivoPayCallback);
    }

    @Override
    public void requestCommunityInfo(VivoCommunityCallback vivoCommunityCallback) {
        vivoCommunityCallback.onCommunityResult(false, "", "");
    }

    /**
     * 退出界面
     * @param activity
     * @param vivoExitCallback
     */
    @Override
    public void exit(Activity activity, final VivoExitCallback vivoExitCallback) {
        if (activity == null) {
            return;
        }
        if (vivoExitCallback == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(XorDecoder.decode(new byte[]{}, 42));

        DialogInterface.OnClickListener negativeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                vivoExitCallback.onExitCancel();
            }
        };
        builder.setNegativeButton(XorDecoder.decode(new byte[]{}, 116), negativeListener);

        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                vivoExitCallback.onExitConfirm();
                PayManager.getInstance().clearSession();
                long exitTime = System.currentTimeMillis();
                long gameTime = exitTime - initTime;
                HashMap<String, String> extraParams = new HashMap();
                extraParams.put(XorDecoder.decode(new byte[]{}, 84), String.valueOf(System.currentTimeMillis()));
                extraParams.put(StringDecoder.decode(new byte[]{}, 81), XorDecoder.decode(new byte[]{}, 7));
                extraParams.put(StringDecoder.decode(new byte[]{}, 156), String.valueOf(gameTime));
                PayReporter.reportWithPackage(extraParams, context, 1, context.getPackageName(), null);
            }
        };
        builder.setPositiveButton(StringDecoder.decode(new byte[]{}, 242), positiveListener);

        builder.setCancelable(false);
        AlertDialog dialog = builder.create();

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 登录
     * @param activity
     */
    @Override
    public void login(Activity activity) {
        ThreadUtils.runOnWorkerThread(new LoginWorker(this, activity));
    }

    /**
     * @param activity
     * @param vivoFillInfoCallback
     */
    @Override
    @Deprecated()
    public void fillRealNameInfo(Activity activity, FillRealNameCallback vivoFillInfoCallback) {
    }

    /**
     * 获取网游已实名信息
     * @param activity
     * @param vivoRealNameInfoCallback
     */
    @Override
    public void getRealNameInfo(Activity activity, final VivoRealNameInfoCallback vivoRealNameInfoCallback) {
        HashMap<String, String> params = new HashMap<>();

        PluginInfo accountInfo = CookieUtils.parsePayCookie(ResourceHelper.PAY_COOKIE_KEY);
        String packageName = accountInfo.getDisplayName();
        params.put(XorDecoder.decode(new byte[]{}, 8), packageName);

        packageName = accountInfo.getPackageName();
        params.put(StringDecoder.decode(new byte[]{}, 140), packageName);

        UrlHelpers.appendAccountGeneralParams(activity, params);
        DataLoadListener vivoDataLoadListener = new DataLoadListener() {
            @Override
            public void onDataLoadFailed(LoadError loadError) {
                vivoRealNameInfoCallback.onGetRealNameInfoFailed();
            }

            @Override
            public void onDataLoadSucceeded(ParsedData parsedData) {
                RealNameResult realNameResult = (RealNameResult) parsedData;
                int flag = realNameResult.getFlag();
                if (realNameResult.isSuccess()) {
                    vivoRealNameInfoCallback.onGetRealNameInfoSucc(true, flag);
                } else {
                    vivoRealNameInfoCallback.onGetRealNameInfoFailed();
                }
            }
        };

        DataParser vivoDataParser = new DataParser() {
            @Override
            public ParsedData parseData(JSONObject jsonObject) {
                RealNameResult dataInfo = new RealNameResult();
                dataInfo.setCode(JsonParser.getInt(jsonObject, StringDecoder.decode(new byte[]{}, 100)));
                dataInfo.setFlag(JsonParser.getInt(jsonObject, XorDecoder.decode(new byte[]{}, 106)));

                return dataInfo;
            }

            @Override
            public boolean ignorResultCodeCheck() {
                return true;
            }
        };

        DataLoader.load(StringDecoder.decode(new byte[]{}, 116), params, vivoDataLoadListener, vivoDataParser);
    }

    /**
     * 初始化sdk
     * @param context
     * @param appId
     * @param configInfo
     * @param vivoSdkInitCallback
     * @param vivoInitCallback
     */
    @Override
    public void initSdk(Context context, String appId, Map<String, String> configInfo, SdkInitCallback vivoSdkInitCallback,
                        InitCallback vivoInitCallback) {
        super.initSdk(context, appId, configInfo, vivoSdkInitCallback, vivoInitCallback);
        if (this.isOtherProcess) {
            LOG.d(StringDecoder.decode(new byte[]{}, 142), XorDecoder.decode(new byte[]{}, 167));
            return;
        }

        LoginManager.getInstance().init(context, this.configInfo);

        this.context = context;
        this.appId = appId;

        PluginRegistry.getInstance().init(this.context);

        this.initTime = System.currentTimeMillis();
        HashMap<String, String> extraParams = new HashMap();
        extraParams.put(XorDecoder.decode(new byte[]{}, 83), String.valueOf(this.initTime));
        extraParams.put(StringDecoder.decode(new byte[]{}, 172), StringDecoder.decode(new byte[]{}, 135));
        extraParams.put(StringDecoder.decode(new byte[]{}, 88), StringDecoder.decode(new byte[]{}, 124));
        PayReporter.reportWithPackage(extraParams, this.context, 1, this.context.getPackageName(), null);
    }

    /**
     * 设置消息提醒回调
     * @param context
     * @param vivoSecretaryHandler
     */
    @Override
    public void registerSecretaryHandler(Context context, SecretaryHandler vivoSecretaryHandler) {
        if (vivoSecretaryHandler == null) {
            throw new RuntimeException(XorDecoder.decode(new byte[]{}, 29));
        }
        vivoSecretaryHandler.onSecretaryEnable(false, 4);
    }

    /**
     * 震动状态
     * @param vibrateStatusCallback
     */
    @Override
    public void queryVibrateStatus(VibrateStatusCallback vibrateStatusCallback) {
        vibrateStatusCallback.onReceivedVibrateStatus(3);
    }

    /**
     * 注册丢单回调监听器
     * @param context
     * @param missOrderEventHandler
     */
    @Override
    public void registerOrderResultEventHandler(Context context, MissOrderEventHandler missOrderEventHandler) {
        if (this.isOtherProcess) {
            return;
        }
        if (this.context == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 50));
        }
        this.orderHandler = new MissOrderManager(this.context, missOrderEventHandler);
        PayManager.getInstance().setSandbox(true);
    }

    /**
     * 丢单补单
     * @param orderNumber
     */
    @Override
    public void queryOrderResult(final String orderNumber) {
        if (this.orderHandler == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 219));
        }
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                UnionSdkImpl.this.orderHandler.queryPayOrder(orderNumber, UnionSdkImpl.this.appId);
            }
        });
        PayReporter.reportEvent(this.context, StringDecoder.decode(new byte[]{}, 228), new String[]{XorDecoder.decode(new byte[]{}, 230)});
    }

    /**
     * 上报完成订单
     * @param completeOrders
     * @param orderSupport
     */
    @Override
    public void reportOrderComplete(final List<String> completeOrders, boolean orderSupport) {
        if (this.orderHandler == null){
            return;
        }
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                UnionSdkImpl.this.orderHandler.reportMissOrders(completeOrders, UnionSdkImpl.this.appId);
            }
        });
        StringBuilder ordersTobeReport = new StringBuilder();
        for (int i = 0; i < completeOrders.size(); i++) {
            ordersTobeReport.append(completeOrders.get(i));
            if (i < completeOrders.size() - 1) {
                ordersTobeReport.append(StringDecoder.decode(new byte[]{}, 38));
            }
        }
        boolean hasUncompleteOrders = this.orderHandler.containsAny(completeOrders);
        if (!TextUtils.isEmpty(ordersTobeReport.toString())) {
            PayReporter.reportEvent(this.context, XorDecoder.decode(new byte[]{}, 92), hasUncompleteOrders ? XorDecoder.decode(new byte[]{}, 125) : StringDecoder.decode(new byte[]{}, 160), ordersTobeReport.toString());
        }
    }

    /**
     * 登录回调
     * @param activity
     * @param vivoAccountCallback
     */
    @Override
    public void registerAccountCallback(Activity activity, VivoAccountCallback vivoAccountCallback) {
        LoginManager.getInstance().registerCallback(activity, vivoAccountCallback);
    }

    /**
     * 支付
     * @param activity
     * @param vivoPayInfo
     * @param vivoPayCallback
     * @param payType
     */
    @Override
    public void payNowV2(Activity activity, VivoPayInfo vivoPayInfo, VivoPayCallback vivoPayCallback, int payType) {
        PayManager.getInstance().startPayWithType(activity, vivoPayInfo, vivoPayCallback, payType);
    }

    /**
     * 充值接口
     * @param activity
     * @param vivoRechargeInfo
     * @param vivoPayCallback
     */
    @Override
    public void recharge(Activity activity, VivoRechargeInfo vivoRechargeInfo, VivoPayCallback vivoPayCallback) {
        vivoPayCallback.onVivoPayResult(-11, null);
    }

    /**
     * 获取用户信息
     * @param accessToken
     * @return
     */
    @Override
    public PluginInfo getUserInfo(String accessToken) {
        return LoginManager.getInstance().getLoginResult();
    }

    /**
     * 跳转页面
     * @param jumpType
     */
    @Override
    public void jumpTo(VivoConstants.JumpType jumpType) {
        Toast.makeText(this.context, StringDecoder.decode(new byte[]{}, 63), Toast.LENGTH_SHORT).show();
    }

    /**
     * 实名认证
     */
    public static class RealNameResult extends ParsedData {
        public int flag;
        public int code;

        private RealNameResult() {
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setFlag(int flag) {
            this.flag = flag;
        }

        public int getFlag() {
            return this.flag;
        }

        public boolean isSuccess() {
            return (this.code == 200) && (this.flag != -1);
        }
    }
}
