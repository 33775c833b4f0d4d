/*
 * Connects the host app to a remote execute service over AIDL, binding to a fixed component and,
 * when a bind fails, starting a plugin activity and retrying before reporting code 3 through the
 * LoginTask callback. Once connected, it registers either the older set of callbacks (client
 * version below 600) or an IClient command channel plus a death binder. It then reports 0 or,
 * after a disconnect, replays reconnect, login-restore and pending commands to the server. Remote
 * login and payment callbacks arrive on binder threads and are posted to a main-looper handler
 * before reaching UnionSdkManager.
 */
package com.vivo.unionsdk.plugin2;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import com.vivo.plugin.aidl.ExecuteServiceAIDL;
import com.vivo.plugin.aidl.IAccountCallBack;
import com.vivo.plugin.aidl.IClient;
import com.vivo.plugin.aidl.IPayAndRechargeCallBack;
import com.vivo.plugin.aidl.ISinglePayCallBack;
import com.vivo.sdkplugin.mask.PluginInfo;
import com.vivo.sdkplugin.mask.PluginRegistry;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.login.UnionSdkManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

public class PluginServiceClient extends LoginTask {
    /**
     * Set from the binder in onServiceConnected and cleared in onServiceDisconnected, so it is
     * null before the first connection and after a disconnect.
     */
    private ExecuteServiceAIDL executeService;
    /**
     * Keeps connectWithRetry from starting the plugin activity again within one retry sequence;
     * reset when that sequence succeeds or gives up.
     */
    private boolean activityLaunched = false;
    /**
     * Version of the remote side; below 600 selects the older callback registration in
     * onServiceConnected.
     */
    private int clientVersion = 0;
    /**
     * Set by onServiceDisconnected; makes the next onServiceConnected replay state instead of
     * reporting success, and is cleared afterwards.
     */
    private boolean needsReconnect = false;
    /**
     * Holds only the latest command passed to sendCommand; it is sent and cleared only in the
     * reconnect branch of onServiceConnected.
     */
    private BaseCommand pendingCommand = null;
    /**
     * Number of bind attempts made by the current connectWithRetry sequence; the limit is 3.
     */
    private int retryCount;
    private Handler mainHandler;
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Turns the raw binder into a proxy; every remote call in this class goes through this
            // field.
            PluginServiceClient.this.executeService = ExecuteServiceAIDL.Stub.asInterface(service);
            try {
                // Below 600 the service receives the three callback stubs and the current screen
                // orientation. Otherwise it receives the IClient stub with appType, registerType
                // and the fixed 4771, and a fresh Binder that it can use to watch this process.
                if (PluginServiceClient.this.clientVersion < 600) {
                    PluginServiceClient.this.executeService.registerCallBack(PluginServiceClient.this.context.getPackageName(), PluginServiceClient.this.accountCallBack, PluginServiceClient.this.payRechargeCallBack,
                            PluginServiceClient.this.context.getResources().getConfiguration().orientation, PluginServiceClient.this.singlePayCallBack);
                } else {
                    PluginServiceClient.this.executeService.registerClient(PluginServiceClient.this.client, PluginServiceClient.this.context.getPackageName(), PluginServiceClient.this.appType, PluginServiceClient.this.registerType, 4771);
                    PluginServiceClient.this.executeService.registerProcessDeath(new Binder(), PluginServiceClient.this.context.getPackageName());
                }
            } catch (RemoteException e) {
                // A failed registration starts a new bind sequence and returns early, so neither
                // the callback nor the reconnect replay runs for this connection.
                LOG.e(XorDecoder.decode(new byte[]{}, 99), XorDecoder.decode(new byte[]{}, 117) + PluginServiceClient.this.activityLaunched + StringDecoder.decryptString(new byte[]{}, 42) + PluginServiceClient.this.retryCount);
                PluginServiceClient.this.connectWithRetry();
                e.printStackTrace();
                return;
            }
            LOG.i(StringDecoder.decryptString(new byte[]{}, 169), XorDecoder.decode(new byte[]{}, 146) + PluginServiceClient.this.needsReconnect);
            // First connection: report success code 0. After a disconnect the order is reconnect
            // command, then login-state restore, then the stored command.
            if (!PluginServiceClient.this.needsReconnect) {
                PluginServiceClient.this.callback.onResult(0);
            } else {
                CommandClient.getInstance().sendCommandToServer(PluginServiceClient.this.context.getPackageName(), new ClientReconnectRemoteCommand());
                // Restore uses the registry entry for this package, so it is skipped if no login
                // was ever registered for it.
                PluginInfo pluginInfo = PluginRegistry.getInstance().getInfoByPackage(PluginServiceClient.this.context.getPackageName());
                if (pluginInfo != null) {
                    LOG.d(StringDecoder.decryptString(new byte[]{}, 175), XorDecoder.decode(new byte[]{}, 8) + pluginInfo.getPackageName());
                    RestoreLoginStateCommand restoreCommand = new RestoreLoginStateCommand();
                    restoreCommand.setCommandPrams(pluginInfo);
                    // The parent entry is attached only when the entry has a key and the parent
                    // key resolves in the registry.
                    if (pluginInfo.hasKey()) {
                        PluginInfo parentPluginInfo = PluginRegistry.getInstance().getInfoByKey(pluginInfo.getParentKey());
                        if (parentPluginInfo != null) {
                            LOG.d(XorDecoder.decode(new byte[]{}, 157), StringDecoder.decryptString(new byte[]{}, 119) + parentPluginInfo.getPackageName());
                            restoreCommand.addParentParam(parentPluginInfo);
                        }
                    }
                    CommandClient.getInstance().sendCommandToServer(PluginServiceClient.this.context.getPackageName(), restoreCommand);
                }
                if (PluginServiceClient.this.pendingCommand != null) {
                    CommandClient.getInstance().sendCommandToServer(PluginServiceClient.this.context.getPackageName(), PluginServiceClient.this.pendingCommand);
                    PluginServiceClient.this.pendingCommand = null;
                }
            }
            // Cleared on both branches so a later connection is treated as a first one unless
            // another disconnect happens.
            PluginServiceClient.this.needsReconnect = false;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            LOG.i(StringDecoder.decryptString(new byte[]{}, 45), XorDecoder.decode(new byte[]{}, 20) + name);
            // Clearing the proxy makes registerClient fail until reconnection; pending orders are
            // handed back to UnionSdkManager to retry.
            PluginServiceClient.this.executeService = null;
            PluginServiceClient.this.needsReconnect = true;
            UnionSdkManager.getInstance().retryPendingOrders();
        }
    };
    /**
     * Forwards each server command straight to CommandClient on the binder thread, without going
     * through mainHandler.
     */
    private IClient client = new IClient.Stub() {
        @Override
        public void doCommandCallback(int command, String param) {
            CommandClient.getInstance().onReceiveServerCommand(command, param, true);
        }
    };
    /**
     * Each method posts its work to mainHandler, so UnionSdkManager is called on the main thread.
     */
    private IAccountCallBack accountCallBack = new IAccountCallBack.Stub() {
        @Override
        public void loginResult(String openId, String authToken, String userToken) {
            LOG.i(StringDecoder.decryptString(new byte[]{}, 162), XorDecoder.decode(new byte[]{}, 48));
            final PluginInfo info = new PluginInfo();
            info.setOpenId(openId);
            info.setToken(authToken);
            // The third remote argument is stored as the user id.
            info.setUserId(userToken);
            PluginServiceClient.this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Registering first means UnionSdkManager can already find this package's info
                    // when onClientLogin runs.
                    PluginRegistry.getInstance().register(PluginServiceClient.this.context.getPackageName(), info, null);
                    UnionSdkManager.getInstance().onClientLogin(info);
                }
            });
        }

        @Override
        public void loginCancel() {
            LOG.i(XorDecoder.decode(new byte[]{}, 115), XorDecoder.decode(new byte[]{}, 253));
            PluginServiceClient.this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    UnionSdkManager.getInstance().onLoginCancel(XorDecoder.decode(new byte[]{}, 171));
                }
            });
        }

        // Reported through the same onLoginCancel as loginCancel, differing only in the reason
        // string.
        @Override
        public void updateCancel() {
            LOG.i(XorDecoder.decode(new byte[]{}, 91), StringDecoder.decryptString(new byte[]{}, 56));
            PluginServiceClient.this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    UnionSdkManager.getInstance().onLoginCancel(StringDecoder.decryptString(new byte[]{}, 151));
                }
            });
        }
    };
    /**
     * Maps each result to one of three outcomes: success goes to onPayResult, an errMsg equal to a
     * fixed string goes to onPayFailed, and any other errMsg is passed as the code to
     * onPayResultWithCode. ext and from are not used.
     */
    private IPayAndRechargeCallBack payRechargeCallBack = new IPayAndRechargeCallBack.Stub() {
        @Override
        public void payResult(final String transNo, final boolean isSuccess, final String errMsg, String ext, String from) {
            LOG.i(StringDecoder.decryptString(new byte[]{}, 80), XorDecoder.decode(new byte[]{}, 233) + transNo + StringDecoder.decryptString(new byte[]{}, 203) + errMsg);
            PluginServiceClient.this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    OrderResultInfo orderResultInfo = new OrderResultInfo.Builder().transNo(transNo).build();
                    if (isSuccess) {
                        UnionSdkManager.getInstance().onPayResult(orderResultInfo, false);
                    } else if (XorDecoder.decode(new byte[]{}, 199).equals(errMsg)) {
                        UnionSdkManager.getInstance().onPayFailed(orderResultInfo, false, false);
                    } else {
                        UnionSdkManager.getInstance().onPayResultWithCode(orderResultInfo, errMsg, false);
                    }
                }
            });
        }

        // Same three-way mapping as payResult, but transNo is not used and null is passed instead
        // of order info.
        @Override
        public void rechargeResult(String transNo, final boolean isSuccess, final String errMsg, String ext, String from) {
            LOG.i(StringDecoder.decryptString(new byte[]{}, 101), StringDecoder.decryptString(new byte[]{}, 141) + errMsg);
            PluginServiceClient.this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isSuccess) {
                        UnionSdkManager.getInstance().onPayResult(null, false);
                    } else if (StringDecoder.decryptString(new byte[]{}, 120).equals(errMsg)) {
                        UnionSdkManager.getInstance().onPayFailed(null, false, false);
                    } else {
                        UnionSdkManager.getInstance().onPayResultWithCode(null, errMsg, false);
                    }
                }
            });
        }
    };
    /**
     * Same mapping as payResult in payRechargeCallBack, with its own fixed failure string; it is
     * registered only on the below-600 path.
     */
    private ISinglePayCallBack singlePayCallBack = new ISinglePayCallBack.Stub() {
        @Override
        public void payResult(final String transNo, final boolean isSuccess, final String errMsg, String ext, String from) {
            LOG.i(XorDecoder.decode(new byte[]{}, 187), StringDecoder.decryptString(new byte[]{}, 24) + transNo + StringDecoder.decryptString(new byte[]{}, 213) + errMsg);
            PluginServiceClient.this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    OrderResultInfo orderResultInfo = new OrderResultInfo.Builder().transNo(transNo).build();
                    if (isSuccess) {
                        UnionSdkManager.getInstance().onPayResult(orderResultInfo, false);
                    } else if (XorDecoder.decode(new byte[]{}, 200).equals(errMsg)) {
                        UnionSdkManager.getInstance().onPayFailed(orderResultInfo, false, false);
                    } else {
                        UnionSdkManager.getInstance().onPayResultWithCode(orderResultInfo, errMsg, false);
                    }
                }
            });
        }
    };

    /**
     * The handler is bound to the main looper, so posted callback work runs on the UI thread
     * whichever binder thread delivers it.
     */
    public PluginServiceClient(Context context, String appId, int appType, int clientVersion, LoginTask.ResultCallback callback) {
        super(context, appId, appType, callback);
        this.clientVersion = clientVersion;
        this.mainHandler = new Handler(context.getMainLooper());
    }

    private boolean bindService() {
        // Targets an explicit component. BIND_AUTO_CREATE starts the service if needed, and the
        // result only says whether binding was accepted; the connection arrives later in
        // onServiceConnected.
        Intent intent = new Intent(StringDecoder.decryptString(new byte[]{}, 70));
        intent.setPackage(StringDecoder.decryptString(new byte[]{}, 142));
        intent.setComponent(new ComponentName(XorDecoder.decode(new byte[]{}, 243), StringDecoder.decryptString(new byte[]{}, 198)));
        return this.context.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
    }

    private void launchPluginActivity() {
        try {
            Intent intent = new Intent();
            // FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an Activity. On
            // failure the error is logged and activityLaunched stays false, so the next retry
            // tries again.
            intent.setComponent(new ComponentName(StringDecoder.decryptString(new byte[]{}, 110), StringDecoder.decryptString(new byte[]{}, 39)));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
            this.activityLaunched = true;
        } catch (Exception e) {
            LOG.e(StringDecoder.decryptString(new byte[]{}, 197), XorDecoder.decode(new byte[]{}, 116));
        }
    }

    /**
     * Each call makes one bind attempt and recurses while retryCount is below 3. Example: starting
     * from 0, three failed binds raise it to 3, then state is reset and the callback gets 3.
     */
    private void connectWithRetry() {
        if (!this.activityLaunched) {
            launchPluginActivity();
        }
        this.retryCount++;
        // A successful bind request resets the sequence so a later disconnect starts a fresh
        // count.
        if (bindService()) {
            this.activityLaunched = false;
            this.retryCount = 0;
            return;
        }
        if (this.retryCount < 3) {
            connectWithRetry();
            return;
        }
        this.activityLaunched = false;
        this.retryCount = 0;
        // The callback is null-checked here, though onServiceConnected calls it without a check.
        if (this.callback != null) {
            this.callback.onResult(3);
        }
    }

    /**
     * Lets callers pick behaviour by remote version; 620 is a separate threshold from the 600 used
     * for registration.
     */
    public boolean isVersionBelow620() {
        return this.clientVersion < 620;
    }

    @Override // com.vivo.unionsdk.plugin2.LoginTask
    public void start() {
        LOG.init(LOG.LopPrefix.SDKTOAPK);
        // On non-vivo devices the plugin activity is started before binding, which also marks it
        // launched for any retries that follow.
        if (!Helpers.isVivoMobile()) {
            launchPluginActivity();
        }
        // The bind is delayed 100 ms on the main handler.
        this.mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean result = PluginServiceClient.this.bindService();
                LOG.i(XorDecoder.decode(new byte[]{}, 98), XorDecoder.decode(new byte[]{}, 17) + PluginServiceClient.this.clientVersion + XorDecoder.decode(new byte[]{}, 98) + result);
                // This first bind does not increment retryCount, so a failing start can make four
                // bind attempts in total: this one plus three in connectWithRetry.
                if (!result && PluginServiceClient.this.retryCount < 3) {
                    PluginServiceClient.this.connectWithRetry();
                }
            }
        }, 100);
    }

    public int getClientVersion() {
        return this.clientVersion;
    }

    /**
     * May return null before connection or after a disconnect.
     */
    public ExecuteServiceAIDL getExecuteService() {
        return this.executeService;
    }

    public boolean isVersionBelow600() {
        return this.clientVersion < 600;
    }

    /**
     * Stores the command, then starts a bind sequence; the command reaches the server only when a
     * connection follows a disconnect.
     */
    public void sendCommand(BaseCommand command) {
        LOG.i(StringDecoder.decryptString(new byte[]{}, 133), StringDecoder.decryptString(new byte[]{}, 28) + command);
        this.pendingCommand = command;
        connectWithRetry();
    }

    /**
     * registerType is also reused by later onServiceConnected registrations. If executeService is
     * null, the resulting NullPointerException is caught and only logged.
     */
    public void registerClient(int type) {
        try {
            this.registerType = type;
            this.executeService.registerClient(this.client, this.context.getPackageName(), this.appType, this.registerType, 4771);
        } catch (Exception e) {
            LOG.e(XorDecoder.decode(new byte[]{}, 185), StringDecoder.decryptString(new byte[]{}, 171) + e);
        }
    }
}
