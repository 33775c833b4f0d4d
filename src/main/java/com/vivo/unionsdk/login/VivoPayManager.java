/*
 * Decides whether a login or pay request goes straight back to the caller or detours through
 * another app's pages, using that app's version code from Helpers.getAppVersionCode,
 * Helpers.isVivoMobile and two config values. canStartLogin, requestPay and openClientPayPage each
 * reset the shared state first. They may then store the request (payState, activity, payInfo,
 * payCallback, payFlowType) before sending a jump command or opening a client page through
 * finishPay or JumpUtils. When control returns, handleResumeState and onActivityResumed either
 * replay the stored request through dispatchPayResult or report it as failed through
 * notifyPayFailure, and both paths end in resetPayState. The payRunning and legacyPayRunning flags
 * stop a second request from starting another detour while one is under way.
 */
package com.vivo.unionsdk.login;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.unionsdk.VivoStatistics;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.plugin2.PluginServiceClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

public class VivoPayManager {

    /**
     * Application context, used for version lookups, toasts and jumps so that none of them depend
     * on the caller's activity staying alive.
     */
    private final Context appContext;

    /**
     * Activity the stored request is replayed on; finishPay and dispatchPayResult only log while
     * it is null, which is the case after every resetPayState.
     */
    private Activity activity;
    // -1: none, 0: canStartLogin, 1: requestPay, 2: openClientPayPage
    private int payState = -1;
    /**
     * Pay parameters saved with payState 1 or 2 and read back by dispatchPayResult and
     * notifyPayFailure.
     */
    private VivoPayInfo payInfo;

    /**
     * Set while a requestPay detour is under way, so a second requestPay returns true at once;
     * cleared by notifyPayFailure in state 1, by clearRunningFlags, or by resetPayState when the
     * version lookup gives zero or less.
     */
    private boolean payRunning = false;
    /**
     * Pay type from openClientPayPage, passed on only to startPayWithOrderNum in state 2.
     */
    private int payFlowType = -1;
    /**
     * Login counterpart of payRunning, set by canStartLogin and cleared by notifyPayFailure in
     * state 0.
     */
    private boolean legacyPayRunning = false;
    private VivoPayCallback payCallback;
    /**
     * Set by handleResumeState when a token is reported, so that the next onActivityResumed
     * replays the stored request; each entry point clears it.
     */
    private boolean resumeCheckPending = false;

    public VivoPayManager(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Drops the stored request, so a later dispatchPayResult or finishPay finds activity null and
     * only logs. The running flags are cleared here only when the looked-up version code is zero
     * or less; otherwise they stay set until a failure path or clearRunningFlags clears them.
     */
    private void resetPayState() {
        payState = -1;
        payInfo = null;
        payCallback = null;
        payFlowType = -1;
        activity = null;
        if (Helpers.getAppVersionCode(appContext, StringDecoder.decryptString(new byte[]{}, 157)) <= 0) {
            clearRunningFlags();
        }
    }

    /**
     * True only for a version from 0 to 599 while isVivoMobile holds; a negative code gives false.
     * For example, 450 with isVivoMobile true gives true, while 450 with it false, or 600 in any
     * case, gives false.
     */
    private boolean isLegacyVivoVersion() {
        int versionCode = Helpers.getAppVersionCode(appContext, XorDecoder.decode(new byte[]{}, 97));
        if (versionCode < 0) {
            return false;
        }
        return versionCode < 600 && Helpers.isVivoMobile();
    }

    public void clearRunningFlags() {
        legacyPayRunning = false;
        payRunning = false;
    }

    /**
     * Returns true without storing anything when a login detour is already running or
     * isLegacyVivoVersion holds, and also returns true after storing state 0 when the check passes
     * below version 600. It returns false when it has taken over: at 600 or above it sends jump
     * command 25, and when the check fails it calls finishPay(0, true), which uses the activity
     * just stored.
     */
    public boolean canStartLogin(Activity callerActivity, int appType) {
        String logMessage = XorDecoder.decode(new byte[]{}, 45) +
            appType + XorDecoder.decode(new byte[]{}, 246) + callerActivity;
        LOG.i(XorDecoder.decode(new byte[]{}, 151), logMessage);
        // Runs before the flag test so that any earlier request is wiped and the state set below
        // is the only one pending.
        resetPayState();
        resumeCheckPending = false;

        if (legacyPayRunning || isLegacyVivoVersion()) {
            return true;
        }

        legacyPayRunning = true;
        payState = 0;
        this.activity = callerActivity;

        int appVersion = Helpers.getAppVersionCode(appContext, XorDecoder.decode(new byte[]{}, 40));
        String legacyMinVersion = ConfigManager.getInstance().getConfig(XorDecoder.decode(new byte[]{}, 58), "");
        boolean qualifiedBrandCheck = Boolean.parseBoolean(
                ConfigManager.getInstance().getConfig(StringDecoder.decryptString(new byte[]{}, 195), ""));
        // Stays -1 when the config value is empty or not a number, so the threshold term below
        // passes for any non-negative version.
        int legacyVersionThreshold = -1;
        if (!TextUtils.isEmpty(legacyMinVersion)) {
            try {
                legacyVersionThreshold = Integer.parseInt(legacyMinVersion);
            } catch (Exception e) {
                LOG.e(StringDecoder.decryptString(new byte[]{}, 113), XorDecoder.decode(new byte[]{}, 83), e);
            }
        }

        // Every term must hold. Trace: appType 2 at version 500 with isVivoMobile true fails the
        // third term, so finishPay runs. With isVivoMobile false, version 700, threshold 800 and
        // the brand flag true, the last term fails; with the brand flag false it passes.
        boolean useLegacyPay = appVersion >= 0
                && (appType != 0 || appVersion >= 9)
                && (appType != 2 || appVersion >= 600)
                && (Helpers.isVivoMobile() || appVersion >= 600)
                && (Helpers.isVivoMobile() || appVersion >= legacyVersionThreshold || !qualifiedBrandCheck);

        if (useLegacyPay) {
            if (appVersion >= 600) {
                LOG.i(XorDecoder.decode(new byte[]{}, 134),
                        XorDecoder.decode(new byte[]{}, 124));
                sendJumpCommand(callerActivity);
            } else {
                LOG.i(StringDecoder.decryptString(new byte[]{}, 98),
                        StringDecoder.decryptString(new byte[]{}, 62));
                return true;
            }
        } else {
            finishPay(0, true);
            LOG.i(XorDecoder.decode(new byte[]{}, 210),
                    XorDecoder.decode(new byte[]{}, 165));
        }
        return false;
    }

    /**
     * Stores the activity first because finishPay(0, true) acts on it when the looked-up version
     * is below 3370.
     */
    public boolean checkPayVersion(Activity callerActivity) {
        this.activity = callerActivity;
        if (Helpers.getAppVersionCode(callerActivity, StringDecoder.decryptString(new byte[]{}, 213)) < 3370) {
            finishPay(0, true);
            return false;
        }
        return true;
    }

    /**
     * Asks CommandClient whether the looked-up app has a named ability; the three has*Ability
     * methods differ only in the name they pass.
     */
    public boolean hasPrimaryAbility() {
        return CommandClient.getInstance().checkApkAbility(StringDecoder.decryptString(
                new byte[]{}, 208));
    }

    public boolean hasSecondaryAbility() {
        return CommandClient.getInstance().checkApkAbility(StringDecoder.decryptString(
                new byte[]{}, 100));
    }

    public boolean hasTertiaryAbility() {
        return CommandClient.getInstance().checkApkAbility(StringDecoder.decryptString(
                new byte[]{}, 239));
    }

    /**
     * Replays the stored request only if handleResumeState flagged it; the flag is cleared either
     * way, so a second resume does nothing.
     */
    public void onActivityResumed() {
        String logMessage = StringDecoder.decryptString(new byte[]{}, 18) +
                payState + XorDecoder.decode(new byte[]{}, 249) + resumeCheckPending;
        LOG.i(XorDecoder.decode(new byte[]{}, 237), logMessage);
        if (resumeCheckPending) {
            dispatchPayResult();
        }
        resumeCheckPending = false;
    }

    /**
     * Sends command code 25 under the caller's package name; no outcome is stored here.
     */
    private void sendJumpCommand(Activity callerActivity) {
        JumpCommand jumpCommand = new JumpCommand(callerActivity, 25, null);
        CommandClient.getInstance().sendCommandToServer(callerActivity.getPackageName(), jumpCommand);
    }

    /**
     * Re-issues the stored request through UnionSdkManager by payState: startPay for 1,
     * startPayWithOrderNum with payFlowType for 2, and login for 0, while -1 calls nothing. The
     * reset that follows means each stored request is replayed at most once, and any later call
     * only logs.
     */
    private void dispatchPayResult() {
        String logMessage = StringDecoder.decryptString(new byte[]{}, 255) + payState;
        LOG.i(XorDecoder.decode(new byte[]{}, 148), logMessage);

        if (activity == null) {
            LOG.e(StringDecoder.decryptString(new byte[]{}, 117), StringDecoder.decryptString(new byte[]{}, 14));
            return;
        }

        switch (payState) {
            case 1:
                UnionSdkManager.getInstance().startPay(activity, payInfo, payCallback);
                break;
            case 2:
                UnionSdkManager.getInstance().startPayWithOrderNum(activity, payInfo, payCallback, payFlowType);
                break;
            case 0:
                UnionSdkManager.getInstance().login(activity);
                break;
        }
        resetPayState();
    }

    /**
     * Returns true at once, storing nothing, when a pay detour is running or isPayTypeSupported
     * holds. Otherwise it stores the request as state 1 and claims payRunning before the checks,
     * so each failure path below reaches finishPay with the request in place.
     */
    public boolean requestPay(Activity callerActivity, VivoPayInfo payParams, VivoPayCallback callback, int appType) {
        resetPayState();
        resumeCheckPending = false;

        if (payRunning || isPayTypeSupported(appType)) {
            return true;
        }

        payRunning = true;
        payState = 1;
        this.activity = callerActivity;
        this.payInfo = payParams;
        this.payCallback = callback;

        int appVersion = Helpers.getAppVersionCode(appContext, StringDecoder.decryptString(new byte[]{}, 44));
        String legacyMinVersion = ConfigManager.getInstance().getConfig(XorDecoder.decode(new byte[]{}, 199), "");
        boolean qualifiedBrandCheck = Boolean.parseBoolean(
                ConfigManager.getInstance().getConfig(StringDecoder.decryptString(new byte[]{}, 109), ""));
        int legacyVersionThreshold = -1;
        if (!TextUtils.isEmpty(legacyMinVersion)) {
            try {
                legacyVersionThreshold = Integer.parseInt(legacyMinVersion);
            } catch (Exception e) {
                LOG.e(StringDecoder.decryptString(new byte[]{}, 163), StringDecoder.decryptString(new byte[]{}, 24), e);
            }
        }

        // Requests with an order number need version 1800 and withhold pays need 2110; below
        // these, the request ends here with finishPay(0, true) before the general check runs.
        if (payParams != null && !TextUtils.isEmpty(payParams.getCpOrderNo()) && appVersion < 1800) {
            finishPay(0, true);
            return false;
        }
        if (payParams != null && payParams.isWithHoldPay() && appVersion < 2110) {
            finishPay(0, true);
            return false;
        }

        // Same check as canStartLogin: at version 600 or above it sends the jump command and
        // returns false, and below 600 it returns true with the request still stored and
        // payRunning still set.
        boolean useLegacyPay = appVersion >= 0
                && (appType != 0 || appVersion >= 9)
                && (appType != 2 || appVersion >= 600)
                && (Helpers.isVivoMobile() || appVersion >= 600)
                && (Helpers.isVivoMobile() || appVersion >= legacyVersionThreshold || !qualifiedBrandCheck);

        if (useLegacyPay) {
            if (appVersion >= 600) {
                LOG.i(XorDecoder.decode(new byte[]{}, 115),
                        StringDecoder.decryptString(new byte[]{}, 130));
                sendJumpCommand(callerActivity);
            } else {
                LOG.i(StringDecoder.decryptString(new byte[]{}, 1),
                        StringDecoder.decryptString(new byte[]{}, 14));
                return true;
            }
        } else {
            finishPay(0, true);
            LOG.i(StringDecoder.decryptString(new byte[]{}, 118), StringDecoder.decryptString(new byte[]{}, 62));
            return false;
        }
        return false;
    }

    /**
     * Works like checkPayVersion, with a threshold of 4200.
     */
    public boolean checkSdkVersion(Activity callerActivity) {
        this.activity = callerActivity;
        if (Helpers.getAppVersionCode(callerActivity, StringDecoder.decryptString(new byte[]{}, 159)) < 4200) {
            finishPay(0, true);
            return false;
        }
        return true;
    }

    /**
     * Only compares the looked-up version against 5320; it stores no state and makes no jump.
     */
    public boolean isVersionSupported(Context context) {
        return Helpers.getAppVersionCode(context, StringDecoder.decryptString(new byte[]{}, 253)) >= 5320;
    }

    /**
     * Leaves payRunning untouched. Returns false after storing the request as state 2 and jumping
     * to a client page with code 26 when a fallback is needed and a top activity exists; otherwise
     * it only logs and returns true.
     */
    public boolean openClientPayPage(Activity callerActivity, VivoPayInfo payParams, VivoPayCallback callback, int payType, int appType, boolean verifyClient) {
        resetPayState();
        resumeCheckPending = false;

        int appVersion = Helpers.getAppVersionCode(appContext, StringDecoder.decryptString(new byte[]{}, 38));
        LOG.i(XorDecoder.decode(new byte[]{}, 159), XorDecoder.decode(new byte[]{}, 55) + appVersion);

        // Any one of these forces the fallback: a version below 21 (a negative code included), an
        // order number below 1800, isVivoMobile false below 600, or verifyClient below 1500. For
        // example, version 1600 with verifyClient true passes all four.
        boolean shouldFallback = appVersion < 21;
        if (payParams != null && !TextUtils.isEmpty(payParams.getCpOrderNo()) && appVersion < 1800) {
            shouldFallback = true;
        }
        if (appVersion < 600 && !Helpers.isVivoMobile()) {
            shouldFallback = true;
        }
        if (verifyClient && appVersion < 1500) {
            shouldFallback = true;
        }

        Activity currentActivity = UnionSdkManager.getInstance().getTopActivity();
        // The jump goes through the top activity, while the stored activity is the caller's. With
        // no top activity the fallback is skipped and true is returned even when it was needed.
        if (shouldFallback && currentActivity != null) {
            payState = 2;
            this.activity = callerActivity;
            this.payInfo = payParams;
            this.payCallback = callback;
            this.payFlowType = payType;

            HashMap<String, String> params = new HashMap<>();
            params.put(XorDecoder.decode(new byte[]{}, 200), String.valueOf(26));
            params.put(XorDecoder.decode(new byte[]{}, 39), String.valueOf(true));
            String fallbackUrl = UrlHelpers.appendParams(XorDecoder.decode(new byte[]{}, 134), params);
            JumpUtils.jumpToClientActivity(currentActivity, fallbackUrl, appContext.getPackageName(), null);
            return false;
        }

        String logMessage = StringDecoder.decryptString(new byte[]{}, 26) + shouldFallback
                + StringDecoder.decryptString(new byte[]{}, 178) + currentActivity;
        LOG.w(StringDecoder.decryptString(new byte[]{}, 120), logMessage);
        return true;
    }

    /**
     * When the stored activity is not finishing and returnCode is 0 or 101, opens a client page
     * carrying code 26 and callbackImmediate, leaving the request stored for handleResumeState.
     * Otherwise the request ends now: notifyPayFailure runs when callbackImmediate is set, and
     * dispatchPayResult replays the request when it is not.
     */
    public void finishPay(int returnCode, boolean callbackImmediate) {
        // Without a stored activity nothing happens, not even a callback, so callers store one
        // before calling.
        if (activity == null) {
            LOG.e(StringDecoder.decryptString(new byte[]{}, 207),
                    StringDecoder.decryptString(new byte[]{}, 58));
            return;
        }

        boolean isActivityFinishing = activity.isFinishing();
        String logMessage = StringDecoder.decryptString(new byte[]{}, 186) +
                returnCode +
                StringDecoder.decryptString(new byte[]{}, 245) +
                callbackImmediate +
                StringDecoder.decryptString(new byte[]{}, 71) + payState +
                StringDecoder.decryptString(new byte[]{}, 16) +
                isActivityFinishing;
        LOG.i(XorDecoder.decode(new byte[]{}, 14), logMessage);

        if (!isActivityFinishing && (returnCode == 0 || returnCode == 101)) {
            HashMap<String, String> args = new HashMap<>();
            args.put(XorDecoder.decode(new byte[]{}, 210), String.valueOf(26));
            args.put(XorDecoder.decode(new byte[]{}, 178), String.valueOf(callbackImmediate));
            String targetUrl = UrlHelpers.appendParams(StringDecoder.decryptString(new byte[]{}, 91), args);
            JumpUtils.jumpToClientActivity(activity, targetUrl, appContext.getPackageName(), null);
        } else {
            if (callbackImmediate) {
                notifyPayFailure();
            } else {
                dispatchPayResult();
            }
        }
    }

    /**
     * Handles the outcome of the client page. Without a token, forceFailure reports a failure;
     * otherwise the request is replayed and the time is recorded. With a token, the replay waits
     * for onActivityResumed unless the current login task is a PluginServiceClient, in which case
     * it runs now and the later resume only logs, because the state was already reset.
     */
    public void handleResumeState(boolean hasToken, boolean forceFailure, int errorCode) {
        String logMessage = XorDecoder.decode(new byte[]{}, 49)
                + hasToken + StringDecoder.decryptString(new byte[]{}, 170)
                + forceFailure + XorDecoder.decode(new byte[]{}, 214)
                + errorCode;
        LOG.i(XorDecoder.decode(new byte[]{}, 245), logMessage);

        if (!hasToken) {
            if (forceFailure) {
                notifyPayFailure();
            } else {
                dispatchPayResult();
            }
            if (!forceFailure) {
                VivoStatistics.getInstance(appContext).recordTime(System.currentTimeMillis());
            }
        } else {
            if (UnionSdkManager.getInstance().getCurrentLoginTask() instanceof PluginServiceClient) {
                dispatchPayResult();
            }
            resumeCheckPending = true;
        }
    }

    /**
     * For states 1 and 2, reports -1 through the stored callback; for state 0, reports a login
     * cancel. Each case shows a toast and releases its running flag, though state 2 has no flag.
     * State -1 only resets.
     */
    private void notifyPayFailure() {
        switch (payState) {
            case 1:
                UnionSdkManager.getInstance().notifyPayResult(-1, OrderResultInfo.fromPayInfo(payInfo), payCallback);
                payRunning = false;
                Toast.makeText(appContext, StringDecoder.decryptString(new byte[]{}, 225), Toast.LENGTH_SHORT).show();
                break;
            case 2:
                UnionSdkManager.getInstance().notifyPayResult(-1, OrderResultInfo.fromPayInfo(payInfo), payCallback);
                Toast.makeText(appContext, XorDecoder.decode(new byte[]{}, 87), Toast.LENGTH_SHORT).show();
                break;
            case 0:
                UnionSdkManager.getInstance().onLoginCancel(StringDecoder.decryptString(new byte[]{}, 169));
                legacyPayRunning = false;
                Toast.makeText(appContext, XorDecoder.decode(new byte[]{}, 138), Toast.LENGTH_SHORT).show();
                break;
        }
        resetPayState();
    }

    /**
     * True only for appType 0 at a version from 9 to 599 while isVivoMobile holds; a negative code
     * gives false. For example, appType 0 at version 300 on such a device gives true, which makes
     * requestPay return true without storing anything.
     */
    private boolean isPayTypeSupported(int appType) {
        int appVersion = Helpers.getAppVersionCode(appContext, XorDecoder.decode(new byte[]{}, 120));
        if (appVersion < 0) {
            return false;
        }
        return appType == 0
                && appVersion < 600
                && appVersion >= 9
                && Helpers.isVivoMobile();
    }
}
