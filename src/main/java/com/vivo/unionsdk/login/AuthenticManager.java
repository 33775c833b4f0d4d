/*
 * Runs a one-off verification of the calling app. authenticate stores the callback, activity and
 * app id, looks up the display name and sign registered for the activity's package, and copies
 * them with the client id into a parameter map. It then starts a PluginContext right away, or
 * first starts a plugin service client whose onResult starts it. notifySuccess or notifyFailed
 * calls the stored callback, reports an event and clears the per-request state. Commands and
 * ability checks go through the plugin service's remote interface or through CommandClient,
 * depending on whether the dynamic client is available.
 */
package com.vivo.unionsdk.login;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.sdkplugin.PluginContext;
import com.vivo.sdkplugin.mask.PluginInfo;
import com.vivo.sdkplugin.mask.PluginRegistry;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientManager;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.plugin2.LoginTask;
import com.vivo.unionsdk.plugin2.PluginServiceClient;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class AuthenticManager implements LoginTask.ResultCallback {
    private Activity activity;
    private String appId;
    private String openId;
    private AuthenticCallback callback;
    private String clientId;
    private Handler handler;
    private PluginServiceClient loginTask;
    private HashMap<String, String> params;
    private String sign;
    /**
     * Set when authenticate is entered and cleared by a delayed task one second later; while it is
     * true, further authenticate calls are dropped without any callback.
     */
    private boolean verifying;

    public static AuthenticManager getInstance() {
        return AuthenticManagerHolder.instance;
    }

    private AuthenticManager() {
        this.verifying = false;
        // Handler() with no looper argument binds to the looper of the thread that builds the
        // instance, which is the thread that first loads the holder, so the one-second reset runs
        // on that thread.
        this.handler = new Handler();
        this.params = new HashMap();
    }

    @Override
    public void onResult(int state) {
        // A nonzero state drops the client, so later local commands and ability checks find no
        // execute service; the PluginContext is started whatever the state is.
        if (state != 0) {
            this.loginTask = null;
        }
        PluginContext.create(this.callback, this.activity, this.appId, this.clientId, this.openId, this.sign).start();
    }

    private void loadPluginInfo(String packageName) {
        PluginInfo info = PluginRegistry.getInstance().getInfoByPackage(packageName);
        if (info != null) {
            this.openId = info.getDisplayName();
            this.sign = info.getSign();
        }
    }

    public void authenticate(AuthenticCallback cb, Activity activity, String appId) {
        // The guard lasts one second, not the whole request: a call after that second overwrites
        // callback, activity and app id even if the earlier request has not been notified yet.
        if (!this.verifying) {
            LOG.d(XorDecoder.decode(new byte[]{}, 219), XorDecoder.decode(new byte[]{}, 222) + activity.getPackageName());
            // Allow another verification request once a second has passed
            this.handler.postDelayed(new Runnable() {
                public void run() {
                    AuthenticManager.this.verifying = false;
                }
            }, 1000);
            this.verifying = true;
            this.callback = cb;
            this.activity = activity;
            this.appId = appId;
            // loadPluginInfo must run before fillParams so the map holds this package's display
            // name and sign; if no PluginInfo is registered, the previous openId and sign stay.
            // clientId is whatever setClientId last stored, or null.
            loadPluginInfo(activity.getPackageName());
            fillParams();
            PayReporter.reportEvent(this.activity, StringDecoder.decode(new byte[]{}, 204), new String[0]);
            initPlugin(this.activity);
            // initPlugin leaves loginTask null when the dynamic client is unavailable, so the
            // context starts here; otherwise onResult starts it once the plugin client reports.
            if (this.loginTask == null) {
                PluginContext.create(this.callback, activity, appId, this.clientId, this.openId, this.sign).start();
            }
        }
    }

    public boolean isDynamicAvailable() {
        return DynamicClientManager.getInstance().isAvailable();
    }

    private ExecuteServiceAIDL getExecuteService() {
        if (this.loginTask == null || this.loginTask.getExecuteService() == null) {
            return null;
        }
        return this.loginTask.getExecuteService();
    }

    private void sendCommandLocal(String packageName, BaseCommand command) {
        try {
            if (getExecuteService() != null) {
                getExecuteService().doCommand(command.getCommandKey(), command.getJsonArg(), packageName, 4771);
            }
        } catch (RemoteException e) {
            LOG.i(XorDecoder.decode(new byte[]{}, 142), XorDecoder.decode(new byte[]{}, 65), e);
        }
    }

    /**
     * Returns false both when no execute service exists and when the remote call throws, so
     * callers cannot tell a missing ability from a failed query.
     */
    private boolean checkApkAbilityLocal(String ability) {
        if (getExecuteService() != null) {
            try {
                return getExecuteService().checkApkAbility(ability, null, null);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    private void fillParams() {
        this.params.put(StringDecoder.decode(new byte[]{}, 146), this.clientId);
        this.params.put(StringDecoder.decode(new byte[]{}, 226), this.openId);
        this.params.put(XorDecoder.decode(new byte[]{}, 84), this.sign);
    }

    /**
     * Returns the field itself, not a copy, so callers see later fillParams updates and their own
     * changes land in this map.
     */
    public Map<String, String> getParams() {
        return this.params;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    /**
     * The event is reported before reset so it still gets the request's activity; reset then drops
     * the callback, so a second notify reaches no callback.
     */
    public void notifySuccess() {
        LOG.d(XorDecoder.decode(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 55));
        if (this.callback != null) {
            this.callback.verifyOk();
        }
        PayReporter.reportEvent(this.activity, XorDecoder.decode(new byte[]{}, 159), new String[0]);
        reset();
    }

    public void notifyFailed(int reason) {
        LOG.d(XorDecoder.decode(new byte[]{}, 32), XorDecoder.decode(new byte[]{}, 129) + reason);
        if (this.callback != null) {
            this.callback.verifyFailed(reason);
        }
        PayReporter.reportEvent(this.activity, StringDecoder.decode(new byte[]{}, 237), new String[]{String.valueOf(reason)});
        reset();
    }

    private void initPlugin(Context ctx) {
        if (isDynamicAvailable()) {
            int version = Helpers.getAppVersionCode(ctx, XorDecoder.decode(new byte[]{}, 212));
            this.loginTask = new PluginServiceClient(ctx, XorDecoder.decode(new byte[]{}, 153), 1, version, this);
            this.loginTask.start();
            CommandClient.getInstance().init(ctx);
            return;
        }
        this.loginTask = null;
    }

    /**
     * When the dynamic client is available but no plugin service is connected, sendCommandLocal
     * sends nothing and does not fall back to CommandClient.
     */
    public void sendCommand(String packageName, BaseCommand command) {
        if (isDynamicAvailable()) {
            sendCommandLocal(packageName, command);
        } else {
            CommandClient.getInstance().sendCommandToServer(packageName, command);
        }
    }

    public boolean checkApkAbility(String ability) {
        if (isDynamicAvailable()) {
            return checkApkAbilityLocal(ability);
        }
        return CommandClient.getInstance().checkApkAbility(ability);
    }

    /**
     * Leaves verifying, appId, openId, sign, clientId and params as they are, so the next
     * authenticate starts from the previous values until they are overwritten.
     */
    private void reset() {
        this.activity = null;
        this.loginTask = null;
        this.callback = null;
        UnionSdkManager.getInstance().clearStatusListener();
        UnionSdkManager.getInstance().clearPayInfoListener();
    }

    public static class AuthenticManagerHolder {
        public static AuthenticManager instance = new AuthenticManager();
    }
}
