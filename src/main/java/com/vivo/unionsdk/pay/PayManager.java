/*
 * Runs one payment flow at a time in a shared singleton. A start method resets the previous state,
 * builds a parameter map from the pay info, the stored session, the app version and the sandbox
 * flag, appends it to a base URL, and opens that page through LoginManager. The page's outcome is
 * recorded by setPayResult, and finishPay then delivers it to the caller's callback, reports it
 * and resets. Between these calls, reopenPayPage raises resumeCount so that each reopened page's
 * extra finishPay is absorbed.
 */
package com.vivo.unionsdk.pay;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.mask.PluginInfo;
import com.vivo.unionsdk.cookie.CookieUtils;
import com.vivo.unionsdk.login.LoginManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.Map;

public class PayManager {

    /**
     * Created lazily under the class lock in getInstance, so every caller shares the same pay
     * state.
     */
    private static PayManager instance;

    private VivoPayInfo payInfo;
    private VivoPayCallback payCallback;
    /**
     * Outcome recorded by setPayResult; when still null at finishPay, a failure result with code
     * -1 is built instead.
     */
    private OrderResultInfo resultInfo;
    /**
     * Full page URL kept after a start call so reopenPayPage can open the same page again.
     */
    private String payUrl;
    /**
     * Survives reset, so credentials from one login are reused by every later payment until
     * clearSession.
     */
    private PaySession session;
    private boolean paying;
    private boolean sandbox;
    /**
     * Number of reopened pages whose finishPay calls must be skipped before the real result is
     * delivered.
     */
    private int resumeCount;

    public synchronized static PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    /**
     * Clears only per-payment state; payCallback, session and sandbox are kept.
     */
    private void reset() {
        paying = false;
        resultInfo = null;
        payUrl = null;
        payInfo = null;

        resumeCount = 0;
    }

    public boolean isPaying() {
        return paying;
    }

    public void clearSession() {
        reset();
        session = null;
    }

    /**
     * Sends a fixed event with an empty value array after a pay page is opened.
     */
    private void reportEvent(Context context) {
        String[] eventValue = {};
        String eventId = StringDecoder.decode(new byte[]{}, 224);
        PayReporter.reportEvent(context, eventId, eventValue);
    }

    public void setSessionFromJson(String json) {
        session = CookieUtils.parseAccountCookie(json);
    }

    /**
     * A null info is ignored, so the current session stays. The plugin id fills both of the first
     * two session fields, and the same info is passed on to LoginManager as the login result.
     */
    public void handleSession(PluginInfo info) {
        if (info == null) {
            return;
        }

        session = new PaySession(info.getPluginId(), info.getPluginId(), info.getPluginKey());
        LoginManager.getInstance().setLoginResult(info);
    }

    /**
     * 订单支付
     */
    public void startPay(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        // Starting over discards any unfinished payment's result and reopen count, so an earlier
        // page's result is not delivered to the new callback.
        reset();
        payCallback = callback;
        payInfo = info;
        PayReporter.reportPayInfo(activity, info);
        Map<String, String> params = info.toMapParams();
        params.put(StringDecoder.decode(new byte[]{}, 62), XorDecoder.decode(new byte[]{}, 15));
        String amount = info.getOrderAmount();
        params.put(XorDecoder.decode(new byte[]{}, 39), amount);
        String productDesc = info.getProductDesc();
        params.put(XorDecoder.decode(new byte[]{}, 16), productDesc);
        String appId = StringDecoder.decode(new byte[]{}, 184);
        params.put(XorDecoder.decode(new byte[]{}, 233), appId);
        // A missing or empty transNo selects one cooperation entry, a present one selects the
        // other.
        if (TextUtils.isEmpty(info.getTransNo())) {
            String cooperation = StringDecoder.decode(new byte[]{}, 218);
            params.put(StringDecoder.decode(new byte[]{}, 146), cooperation);
        } else {
            String cooperation = StringDecoder.decode(new byte[]{}, 81);
            params.put(StringDecoder.decode(new byte[]{}, 182), cooperation);
        }
        // Adds nothing when no session has been set, so the URL then carries no user credentials.
        putSessionParams(params);
        String versionName = Helpers.formatPackageVersion(activity);
        params.put(StringDecoder.decode(new byte[]{}, 15), versionName);
        params.put(StringDecoder.decode(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 37));
        // The sandbox flag picks between two channel values.
        String channel = sandbox ? StringDecoder.decode(new byte[]{}, 57) : XorDecoder.decode(new byte[]{}, 153);
        params.put(StringDecoder.decode(new byte[]{}, 17), channel);
        Map<String, String> extraMap = info.getExtraMap();
        // An entry is copied from the extra map only when that map exists and holds the checked
        // key.
        if (extraMap != null && extraMap.containsKey(XorDecoder.decode(new byte[]{}, 222))) {
            String value = extraMap.get(StringDecoder.decode(new byte[]{}, 114));
            params.put(XorDecoder.decode(new byte[]{}, 28), value);
        }
        String baseUrl = XorDecoder.decode(new byte[]{}, 142);
        // The URL is stored before the page opens so that reopenPayPage and setPayResult can work
        // with this payment.
        payUrl = UrlHelpers.appendParams(baseUrl, params);
        paying = true;
        LoginManager.getInstance().openWebPage(activity, payUrl, 1);

        reportEvent(activity.getApplicationContext());
    }

    /**
     * Copies token, user id and open id from the stored session into the map; a null map or null
     * session leaves it unchanged.
     */
    private void putSessionParams(Map<String, String> params) {
        if (params == null || session == null) {
            return;
        }
        String token = session.getToken();

        params.put(XorDecoder.decode(new byte[]{}, 238), token);
        String userId = session.getUserId();
        params.put(StringDecoder.decode(new byte[]{}, 10), userId);
        String openId = session.getOpenId();
        params.put(StringDecoder.decode(new byte[]{}, 56), openId);
    }

    /**
     * 指定支付方式
     */
    public void startPayWithType(Activity activity, VivoPayInfo info, VivoPayCallback callback,
                                 int payType) {
        // Follows the same steps as startPay, except that payType is added and no extra-map entry
        // is copied.
        reset();
        payCallback = callback;
        payInfo = info;
        PayReporter.reportPayInfo(activity, info);
        Map<String, String> params = info.toMapParams();
        params.put(XorDecoder.decode(new byte[]{}, 85), XorDecoder.decode(new byte[]{}, 148));
        // The pay type travels as a decimal string, so 3 becomes "3".
        String typeStr = String.valueOf(payType);
        params.put(StringDecoder.decode(new byte[]{}, 176), typeStr);
        String amount = info.getOrderAmount();
        params.put(StringDecoder.decode(new byte[]{}, 133), amount);
        String productDesc = info.getProductDesc();
        params.put(StringDecoder.decode(new byte[]{}, 26), productDesc);
        String appId = XorDecoder.decode(new byte[]{}, 53);
        params.put(StringDecoder.decode(new byte[]{}, 193), appId);
        if (TextUtils.isEmpty(info.getTransNo())) {
            String cooperation = StringDecoder.decode(new byte[]{}, 32);
            params.put(XorDecoder.decode(new byte[]{}, 129), cooperation);
        } else {
            String cooperation = XorDecoder.decode(new byte[]{}, 165);
            params.put(StringDecoder.decode(new byte[]{}, 72), cooperation);
        }
        putSessionParams(params);
        String versionName = Helpers.formatPackageVersion(activity);
        params.put(StringDecoder.decode(new byte[]{}, 106), versionName);
        params.put(StringDecoder.decode(new byte[]{}, 227), StringDecoder.decode(new byte[]{}, 60));
        String channel = sandbox ? XorDecoder.decode(new byte[]{}, 177) : XorDecoder.decode(new byte[]{}, 80);
        params.put(StringDecoder.decode(new byte[]{}, 89), channel);
        String baseUrl = XorDecoder.decode(new byte[]{}, 85);
        payUrl = UrlHelpers.appendParams(baseUrl, params);
        paying = true;
        LoginManager.getInstance().openWebPage(activity, payUrl, 1);

        reportEvent(activity.getApplicationContext());
    }

    /**
     * Does nothing unless a start call has stored both the URL and the pay info.
     */
    public void reopenPayPage(Activity activity) {
        if (TextUtils.isEmpty(payUrl) || payInfo == null) {
            return;
        }

        // Each reopening adds one finishPay call that must be skipped. For example, after two
        // reopenings the first two finishPay calls only count down from 2 to 0, and the third
        // delivers the result.
        resumeCount++;
        LoginManager.getInstance().openWebPage(activity, payUrl, 1);
    }

    /**
     * Ignored when no payment is active. A later call overwrites an earlier result.
     */
    public void setPayResult(int resultCode, String transNo, String orderAccessKey) {
        if (payInfo == null || payCallback == null) {
            return;
        }

        String logMsg = XorDecoder.decode(new byte[]{}, 19) + resultCode + XorDecoder.decode(new byte[]{}, 255) + transNo
                + StringDecoder.decode(new byte[]{}, 114) + orderAccessKey;
        LOG.d(XorDecoder.decode(new byte[]{}, 31), logMsg);

        // The orderAccessKey argument becomes the result's transNo, and the transNo argument
        // becomes its cpOrderNumber.
        resultInfo = new OrderResultInfo.Builder()
                .transNo(orderAccessKey)
                .cpOrderNumber(transNo)
                .productPrice(payInfo.getOrderAmount())
                .resultCode(resultCode)
                .build();
    }

    /**
     * Reads payInfo and payCallback directly, so it must follow a start call and run before that
     * payment has been reset.
     */
    public void finishPay(Context context) {
        if (resumeCount > 0) {
            resumeCount--;
            return;
        }

        // When no result was recorded, the page was closed without an outcome, so the caller gets
        // -1 with the original order numbers.
        if (resultInfo == null) {
            resultInfo = new OrderResultInfo.Builder()
                    .transNo(payInfo.getTransNo())
                    .cpOrderNumber(payInfo.getCpOrderNo())
                    .productPrice(payInfo.getOrderAmount())
                    .resultCode(-1)
                    .build();
        }
        // The callback receives the code both on its own and inside the result object.
        payCallback.onVivoPayResult(resultInfo.getResultCode(), resultInfo);

        reportResult(context, resultInfo.getResultCode(), payInfo.getTransNo());

        String logMsg = XorDecoder.decode(new byte[]{}, 15) + resultInfo.getResultCode() + XorDecoder.decode(new byte[]{}, 126)
                + resultInfo.getTransNo();
        LOG.d(StringDecoder.decode(new byte[]{}, 24), logMsg);

        // Clears the payment so that another finishPay call, or a late result, is not delivered
        // again.
        reset();
    }

    /**
     * The event values are a fixed key, the result code as text and the order number, in that
     * order.
     */
    private void reportResult(Context context, int resultCode, String orderNo) {
        String key = StringDecoder.decode(new byte[]{}, 60);
        String[] eventValue = {key, String.valueOf(resultCode), orderNo};
        String eventId = XorDecoder.decode(new byte[]{}, 13);

        PayReporter.reportEvent(context, eventId, eventValue);
    }

    /**
     * Read only when a start call builds its URL, so it must be set before starting to affect the
     * channel.
     */
    public void setSandbox(boolean sandbox) {
        this.sandbox = sandbox;
    }

}
