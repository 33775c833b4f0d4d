/*
 * Connects a game app to a separate client service: it keeps the application context and a
 * LoginController, and sends login, pay, sign-pay, recharge, vibration, community, real-name and
 * assist-view requests as commands through CommandClient. init must run first, then onInitFinished
 * sets up the registry and command channel, sends launch, reconnect and restore commands, and
 * replays any request queued while the controller was not ready. Most public requests post to a
 * main-looper Handler and use checkReady to choose between sending a command now and storing the
 * request in the pending fields behind a progress dialog. Callbacks are kept in maps or single
 * fields keyed by transaction, order, agreement number or tag, and the matching result method
 * delivers the outcome and drops the entry. Login-state changes from LoginStateNotifier drive the
 * StateMonitor and the showing and hiding of the assist view.
 */
package com.vivo.unionsdk.login;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.vivo.sdkplugin.mask.PhoneMasker;
import com.vivo.sdkplugin.mask.PluginInfo;
import com.vivo.sdkplugin.mask.PluginRegistry;
import com.vivo.sdkplugin.listener.PayInfoListener;
import com.vivo.sdkplugin.listener.StatusListener;
import com.vivo.sdkplugin.missorder.MissOrderManager;
import com.vivo.unionsdk.AccountStore;
import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.SdkPreferences;
import com.vivo.unionsdk.StateMonitor;
import com.vivo.unionsdk.cache.AccountCache;
import com.vivo.unionsdk.cmd.BaseCommand;
import com.vivo.unionsdk.cmd.CancelVibrateCommand;
import com.vivo.unionsdk.cmd.ClientLaunchCommand;
import com.vivo.unionsdk.cmd.ClientLoginCommand;
import com.vivo.unionsdk.cmd.ClientReconnectRemoteCommand;
import com.vivo.unionsdk.cmd.ClientRequestLogoutCommand;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.CommandServer;
import com.vivo.unionsdk.cmd.ConfigurationChangedCommand;
import com.vivo.unionsdk.cmd.GameVibrateCommand;
import com.vivo.unionsdk.cmd.GetRealNameInfoCommand;
import com.vivo.unionsdk.cmd.HideAssitViewCommand;
import com.vivo.unionsdk.cmd.JumpCommand;
import com.vivo.unionsdk.cmd.JumpIndirectCommand;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.MissOrderHandlerCommand;
import com.vivo.unionsdk.cmd.QueryVibrateEnableStatusCommand;
import com.vivo.unionsdk.cmd.RegisterLoginCommand;
import com.vivo.unionsdk.cmd.RegisterSecretaryCommand;
import com.vivo.unionsdk.cmd.RequestCommunityCommand;
import com.vivo.unionsdk.cmd.RestoreLoginStateCommand;
import com.vivo.unionsdk.cmd.RoleInfoReportCommand;
import com.vivo.unionsdk.cmd.ShowAssitViewCommand;
import com.vivo.unionsdk.cmd.ShowCoolLightCommand;
import com.vivo.unionsdk.cmd.ShowSecretaryCommand;
import com.vivo.unionsdk.cmd.VivoUnionCommand;
import com.vivo.unionsdk.launch.LaunchInfo;
import com.vivo.unionsdk.login.state.LoginStateListener;
import com.vivo.unionsdk.login.state.LoginStateNotifier;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.SecretaryHandler;
import com.vivo.unionsdk.open.SignPayInfo;
import com.vivo.unionsdk.open.SignPayResultCallback;
import com.vivo.unionsdk.open.VibrateStatusCallback;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoCallback;
import com.vivo.unionsdk.open.VivoCommunityCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRechargeInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.plugin2.LoginController;
import com.vivo.unionsdk.plugin2.LoginTask;
import com.vivo.unionsdk.plugin2.PluginServiceClient;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Used as a process-wide singleton from getInstance. Much of its state is read and written inside
 * runnables posted to the main-looper handler, but several public methods also read or write
 * fields directly on the caller's thread.
 */
public class UnionSdkManager {

    /**
     * Shared counter for recharge transaction numbers. nextTransNo returns the value before
     * incrementing, so the first recharge gets "0", the next "1", and so on.
     */
    private static int transNoCounter = 0;
    private Context context;
    private String packageName;
    /**
     * Pending pay callbacks. startPay and startPayWithOrderNum key them by
     * payInfo.getCallbackKey(); startRecharge keys them by the generated transaction number.
     * Result methods look an entry up by cp order number or trans no, depending on their
     * useCpOrder flag, and remove it after delivery.
     */
    private HashMap<String, VivoPayCallback> payCallbacks = new HashMap<String, VivoPayCallback>();
    /**
     * Sign-pay callbacks keyed by cp agreement number; onRealNameResult removes and calls the one
     * matching the agreement number it receives.
     */
    private HashMap<String, SignPayResultCallback> signCallbacks = new HashMap<String, SignPayResultCallback>();
    /**
     * Created lazily inside addAccountCallback. Being a HashSet, registering the same callback
     * object twice still gets it only one notification per event.
     */
    private HashSet<VivoAccountCallback> accountCallbacks;
    /**
     * Each of these single-slot callbacks holds only the latest request; a new request overwrites
     * it, and the matching result method clears it after delivering once.
     */
    private VibrateStatusCallback vibrateStatusCallback;
    private VivoCommunityCallback communityCallback;
    private VivoRealNameInfoCallback realNameInfoCallback;
    private FillRealNameCallback realNameCallback;
    private MissOrderEventHandler missOrderHandler;
    private LoginController loginController;
    /**
     * Generic callbacks from callVivoUnion keyed by tag. A second call with the same tag replaces
     * the first callback, so only the latest one gets the result.
     */
    private Map<String, VivoCallback> callbacks = new HashMap<String, VivoCallback>();
    private SecretaryHandler secretaryHandler;
    private StatusListener statusListener;
    private PayInfoListener payInfoListener;
    private VivoPayManager assistHelper;
    private MissOrderManager missOrderHelper;
    private StateMonitor stateMonitor;
    private VivoExitCallback exitCallback;
    private ProgressDialog progressDialog;
    private LoginStateListener stateListener;
    private ComponentCallbacks componentCallbacks;
    private static UnionSdkManager instance;
    /**
     * Read by updateAssistView: outside plugin mode the assist view is only shown while this is
     * true. init sets it to true.
     */
    private boolean sdkReady = true;
    /**
     * Becomes true only in initMissOrderHandler and is cleared when registerMissOrderHandler finds
     * the version unsupported; checkMissOrders and reportMissOrders refuse to work while it is
     * false.
     */
    private boolean missOrderReady = false;
    private boolean selfCheck = true;
    /**
     * Taken from the config in init. Branches below treat 0, 1 and 2 differently, and startPay
     * treats -1 as "use the default client type".
     */
    private int appType;
    /**
     * Created once in onInitFinished and handed to the runtime as a shutdown hook.
     */
    private Thread shutdownThread = null;
    /**
     * Limits how often retryPendingOrders asks for the assist view again; it only counts up, so
     * after five re-requests no more are made.
     */
    private int retryCount;

    /**
     * Holds [width, height]. It is set by setAssistViewSize or loaded from SdkPreferences the
     * first time updateAssistView needs it.
     */
    private int[] assistViewSize;

    private Handler handler;

    /**
     * Request queued while the controller was not ready: -1 none, 0 login, 1 startPay, 2
     * startPayWithOrderNum, 3 startRecharge, 4 registerLogin, 5 startSignPay, 6 miss-order
     * handler. onInitFinished replays it; each request method resets it to -1 when it can run at
     * once.
     */
    private int pendingAction = -1;
    private Activity pendingActivity;
    private VivoPayInfo pendingPayInfo;
    private VivoPayCallback pendingPayCallback;
    private int pendingPayType;
    private VivoRechargeInfo pendingRechargeInfo;
    private String pendingLoginName;
    private String pendingLoginSecret;
    private String pendingLoginCpInfo;
    private String pendingLoginExt;
    private SignPayInfo pendingSignInfo;
    private SignPayResultCallback pendingSignCallback;

    private boolean secretaryRegistered = false;

    private UnionSdkManager() {
    }

    /**
     * Synchronized so two threads calling at once cannot create two managers. Once created, the
     * instance is never replaced, so release followed by init reuses the same object and its maps.
     */
    public synchronized static UnionSdkManager getInstance() {
        if (instance == null) {
            instance = new UnionSdkManager();
        }
        return instance;
    }

    /**
     * Watches package broadcasts for one fixed package. For either of two actions it schedules
     * refreshRunnable 500 ms later, so the controller reconnects to the changed client.
     */
    private BroadcastReceiver packageReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Uri uri = intent.getData();
            // The package name comes from the scheme-specific part of the intent data; when the
            // intent has no data it is null, and the equality check below then drops the
            // broadcast.
            String packageName = uri != null ? uri.getSchemeSpecificPart() : null;
            String message = new StringBuilder().append(XorDecoder.decode(new byte[]{}, 149)).append(action)
                    .append(StringDecoder.decode(new byte[]{}, 80)).append(packageName).toString();
            LOG.i(XorDecoder.decode(new byte[]{}, 213), message);
            if (!XorDecoder.decode(new byte[]{}, 78).equals(packageName))
                return;
            if (XorDecoder.decode(new byte[]{}, 84).equals(action)) {
                // Removing any queued refresh before posting collapses a burst of broadcasts into
                // a single refresh 500 ms after the last one.
                handler.removeCallbacks(refreshRunnable);
                handler.postDelayed(refreshRunnable, 500);
            } else if (XorDecoder.decode(new byte[]{}, 231).equals(action)) {
                handler.removeCallbacks(refreshRunnable);
                handler.postDelayed(refreshRunnable, 500);
            }
        }
    };

    /**
     * Restarts the login controller so it binds to the client again, and clears pay running flags
     * so a pay that was in progress does not block new requests.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            loginController.start();
            if (assistHelper != null) {
                assistHelper.clearRunningFlags();
            }
        }
    };

    /**
     * The data scheme has to be declared because Android only matches intents that carry data
     * against filters that name its scheme. The receiver is registered on the application context,
     * and release unregisters it.
     */
    private void registerPackageReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("");
        intentFilter.addAction("");
        intentFilter.addDataScheme(StringDecoder.decode(new byte[]{}, 105));
        context.registerReceiver(packageReceiver, intentFilter);
    }

    /**
     * Reports a fixed event with no extra data; called only after assistHelper accepts a pay
     * request.
     */
    private void reportEvent() {
        String[] extDatas = {};
        PayReporter.reportEvent(context, XorDecoder.decode(new byte[]{}, 195), extDatas);
    }

    /**
     * The command tells the client to start miss-order handling. The helper is then built around
     * missOrderHandler, so that field must already be set; both callers set it first.
     */
    private void initMissOrderHandler() {
        MissOrderHandlerCommand command = new MissOrderHandlerCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
        missOrderHelper = new MissOrderManager(context, missOrderHandler);
        missOrderReady = true;
    }

    /**
     * The flag set here is what lets onSecretaryMessageCountChanged forward message counts; only
     * initSecretary calls this.
     */
    private void registerSecretary() {
        RegisterSecretaryCommand command = new RegisterSecretaryCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
        secretaryRegistered = true;
    }

    /**
     * The listener and component callbacks are kept in fields so release can remove the same
     * objects later.
     */
    private void registerStateListeners() {
        LoginStateNotifier.getInstance().addListener(stateListener = new LoginStateListener() {

            @Override
            public void onStateChanged(int state) {
                switch (state) {
                    // State 4 is the only state in which updateAssistView shows the view, so the
                    // view is refreshed here. For app types 0 and 1 an active monitor is
                    // deactivated first, and for type 0 the monitor is then told the connection is
                    // up.
                    case 4:
                        // show assist view
                        if ((appType == 0 || appType == 1)
                                && stateMonitor.isActive()) {
                            stateMonitor.deactivate();
                        }

                        updateAssistView(StringDecoder.decode(new byte[]{}, 67));
                        if (appType == 0) {
                            stateMonitor.onStateConnected();
                        }
                        break;

                    // Requests a hide with a 200 ms delay argument. hideAssistViewUnlessShown
                    // reads the state at call time and skips the hide if it is already 4 again.
                    case 5:
                        hideAssistViewUnlessShown(200, StringDecoder.decode(new byte[]{}, 81));
                        if (appType == 0) {
                            stateMonitor.onStateLost();
                        }
                        break;

                    case 6:
                        // Checks again 200 ms later: only if the state is still 6 then does it
                        // request logout with reason 20001 and, for app types 0 and 1, reactivate
                        // the monitor. A brief pass through state 6 therefore triggers nothing.
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (LoginStateNotifier.getInstance().getState() == 6) {
                                    requestLogout(20001);
                                    if ((appType == 0 || appType == 1)
                                            && !stateMonitor.isActive()) {
                                        stateMonitor.activate();
                                    }
                                }
                            }
                        }, 200);
                        break;

                    case 7:
                        // Same as state 5 except that the hide is requested with no delay.
                        hideAssistViewUnlessShown(0, StringDecoder.decode(new byte[]{}, 191));
                        if (appType == 0) {
                            stateMonitor.onStateLost();
                        }
                        break;

                    default:
                        break;
                }
            }
        });

        context.registerComponentCallbacks(componentCallbacks = new ComponentCallbacks() {

            @Override
            public void onLowMemory() {
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                // Forwarded only when checkReady(false) returns true, i.e. the controller state is
                // 0. No toast is shown, but checkReady may still restart the controller or throw
                // if the context is gone.
                if (checkReady(false)) {
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(),
                            new ConfigurationChangedCommand());
                }
            }
        });
    }

    /**
     * Called to clean up orders that may have lost their client. It fails every outstanding pay
     * callback with code -100 and clears the map. Then it asks for the assist view again, but only
     * when the task is a PluginServiceClient at version 620 or newer, an activity is current, and
     * fewer than five such retries have been made.
     */
    public void retryPendingOrders() {
        boolean resumed = LoginStateNotifier.getInstance().getCurrentActivity() != null;
        String message = new StringBuilder().append(XorDecoder.decode(new byte[]{}, 252)).append(resumed).toString();
        LOG.i(StringDecoder.decode(new byte[]{}, 133), message);

        try {
            for (Map.Entry<String, VivoPayCallback> vivoPayItem : payCallbacks.entrySet()) {
                String transNo = vivoPayItem.getKey();
                VivoPayCallback callback = vivoPayItem.getValue();
                // The map key is passed as the transNo of the failure result. Example: a pay
                // stored under its callback key K is reported as transNo K with code -100.
                notifyPayResult(-100, new OrderResultInfo.Builder()
                        .transNo(transNo).build(), callback);
            }
            payCallbacks.clear();

            LoginTask task = loginController.getTask();
            boolean retry = false;
            if (task instanceof PluginServiceClient && resumed) {
                retry = !((PluginServiceClient) task).isVersionBelow620();
            }

            if (retry && retryCount < 5) {
                retryCount++;
                LOG.d(XorDecoder.decode(new byte[]{}, 228), StringDecoder.decode(new byte[]{}, 198));
                updateAssistView(XorDecoder.decode(new byte[]{}, 161));
            }
        } catch (Exception e) {
            String errorMsg = new StringBuilder().append(XorDecoder.decode(new byte[]{}, 126)).append(e).toString();
            LOG.e(XorDecoder.decode(new byte[]{}, 100), errorMsg);
        }
    }

    /**
     * Unregisters only while a context is set, so a second call does nothing. Setting context to
     * null lets a later init run again, and makes checkReady throw until it does.
     */
    public void release() {
        if (context != null) {
            context.unregisterReceiver(packageReceiver);
            context.unregisterComponentCallbacks(componentCallbacks);
            LoginStateNotifier.getInstance().removeListener(stateListener);
        }
        context = null;
    }

    public void init(Context appContext, String appId, boolean offline, VivoConfigInfo configInfo) {
        // A second init while a context is held is ignored with a warning; call release first to
        // re-initialize.
        if (this.context != null) {
            LOG.w(StringDecoder.decode(new byte[]{}, 155), XorDecoder.decode(new byte[]{}, 214));
            return;
        }
        // Only the application context is kept, so the manager does not hold on to the caller's
        // activity.
        this.context = appContext.getApplicationContext();
        sdkReady = true;

        PropertyHelper.getInstance().init(appContext, appId, configInfo);
        PluginLoader.getInstance().init(appContext, appId, configInfo);
        selfCheck = configInfo.isSelfCheck();
        appType = configInfo.getAppType();
        packageName = this.context.getPackageName();

        String message = new StringBuilder().append(StringDecoder.decode(new byte[]{}, 167)).append(packageName)
                .toString();
        LOG.i(XorDecoder.decode(new byte[]{}, 89), message);

        // Created before the receiver and state listeners are registered, because their callbacks
        // post to it. Until it exists, runOnMainThread silently drops every action.
        handler = new Handler(this.context.getMainLooper());
        stateMonitor = new StateMonitor(this.context, appType);
        registerPackageReceiver();
        assistHelper = new VivoPayManager(this.context);
        loginController = new LoginController(this.context, appId, appType);

        // In local mode the controller starts here; otherwise this class does not start it during
        // init.
        if (InitDispatcher.getInstance().isLocalMode()) {
            loginController.start();
        }
        registerStateListeners();
    }

    /**
     * Continues init once the controller reports a result. Outside local mode it only forwards the
     * code to InitDispatcher. In local mode a nonzero code, or a context cleared by release, stops
     * it before any setup.
     */
    public void onInitFinished(int resultCode) {
        String message = new StringBuilder().append(XorDecoder.decode(new byte[]{}, 75)).append(resultCode)
                .append(StringDecoder.decode(new byte[]{}, 16)).append(String.valueOf(loginController == null ? null : loginController.getTask()))
                .append(StringDecoder.decode(new byte[]{}, 165))
                .append(currentAppType())
                .append(StringDecoder.decode(new byte[]{}, 251)).append("4771")
                .append(XorDecoder.decode(new byte[]{}, 120))
                .append(StringDecoder.decode(new byte[]{}, 220))
                .append(XorDecoder.decode(new byte[]{}, 132)).append(packageName).toString();
        LOG.i(XorDecoder.decode(new byte[]{}, 16), message);

        if (!InitDispatcher.getInstance().isLocalMode()) {
            LOG.i(StringDecoder.decode(new byte[]{}, 126), XorDecoder.decode(new byte[]{}, 148));
            InitDispatcher.getInstance().dispatchInitResult(resultCode);
            return;
        }

        if (resultCode != 0) {
            return;
        }

        if (this.context == null) {
            return;
        }

        // The registry and CommandClient must be initialized, and the current task set as invoker,
        // before the first sendCommandToServer below.
        PluginRegistry.getInstance().init(this.context);
        CommandClient.getInstance().init(this.context);
        CommandClient.getInstance().onInvokerChanged(loginController.getTask());

        ClientLaunchCommand launchCommand = new ClientLaunchCommand();
        // The launch command carries the current launch session id and the formatted package
        // version of this app.
        launchCommand.setParams(LaunchInfo.getInstance().getSessionId(),
                Helpers.formatPackageVersion(this.context));
        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), launchCommand);

        CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(),
                new ClientReconnectRemoteCommand());

        // When the registry already holds plugin info for this package, the stored login is
        // restored on the client. If that info has a key and the parent entry exists, the parent's
        // info is attached to the same command.
        PluginInfo mainInfo = PluginRegistry.getInstance().getInfoByPackage(context.getPackageName());
        if (mainInfo != null) {
            String loginMessage = new StringBuilder()
                    .append(XorDecoder.decode(new byte[]{}, 13))
                    .append(mainInfo.getOpenId())
                    .toString();
            LOG.d(StringDecoder.decode(new byte[]{}, 178), loginMessage);
            RestoreLoginStateCommand restoreCommand = new RestoreLoginStateCommand();
            restoreCommand.setCommandPrams(mainInfo);
            if (mainInfo.hasKey()) {
                PluginInfo parentInfo = PluginRegistry.getInstance().getInfoByKey(mainInfo.getParentKey());
                if (parentInfo != null) {
                    String paramMsg = new StringBuilder()
                            .append(XorDecoder.decode(new byte[]{}, 18))
                            .append(parentInfo.getOpenId())
                            .toString();
                    LOG.d(StringDecoder.decode(new byte[]{}, 171), paramMsg);
                    restoreCommand.addParentParam(parentInfo);
                }
            }
            CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), restoreCommand);
        }

        assistHelper.onActivityResumed();

        PayReporter.init(this.context);

        if (appType == 0 || appType == 1) {
            stateMonitor.onLaunch();
        }

        // The thread is built only once, but addShutdownHook runs on every successful call;
        // registering the same thread again makes the runtime throw IllegalArgumentException,
        // which is caught and logged below.
        if (shutdownThread == null) {
            shutdownThread = ThreadUtils.sThreadFactory.newThread(new Runnable() {
                @Override
                public void run() {
                    // Runs when the JVM shuts down and asks for the assist view to be hidden with
                    // no delay; it is sent only if checkReady(false) passes at that moment.
                    LOG.i(StringDecoder.decode(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 136));
                    hideAssistViewFor(packageName,
                            0, StringDecoder.decode(new byte[]{}, 125));
                }
            });
        }
        try {
            Runtime.getRuntime().addShutdownHook(shutdownThread);
        } catch (Exception e) {
            LOG.e(StringDecoder.decode(new byte[]{}, 105), XorDecoder.decode(new byte[]{}, 141), e);
        }

        // Asks for the assist view once setup is done; it only appears if the login state is
        // already 4.
        updateAssistView(StringDecoder.decode(new byte[]{}, 204));

        // resume the request that was queued while the client was not ready
        if (pendingAction == 0) {
            dismissProgressDialog(pendingActivity);
            if (pendingActivity != null) {
                login(pendingActivity);
            }
        } else if (pendingAction == 1) {
            dismissProgressDialog(pendingActivity);
            if (pendingActivity != null && pendingPayInfo != null && pendingPayCallback != null) {
                startPay(pendingActivity, pendingPayInfo, pendingPayCallback);
                pendingActivity = null;
                pendingPayInfo = null;
                pendingPayCallback = null;
            }
        } else if (pendingAction == 2) {
            dismissProgressDialog(pendingActivity);
            if (pendingActivity != null && pendingPayInfo != null && pendingPayCallback != null) {
                startPayWithOrderNum(pendingActivity, pendingPayInfo, pendingPayCallback, pendingPayType);
            }
        } else if (pendingAction == 3) {
            dismissProgressDialog(pendingActivity);
            if (pendingActivity != null && pendingRechargeInfo != null && pendingPayCallback != null) {
                startRecharge(pendingActivity, pendingRechargeInfo, pendingPayCallback);
            }
        } else if (pendingAction == 4) {
            dismissProgressDialog(pendingActivity);
            if (pendingActivity != null && pendingLoginName != null) {
                registerLogin(pendingActivity, pendingLoginName, pendingLoginSecret, pendingLoginCpInfo, pendingLoginExt);
            }
        } else if (pendingAction == 5) {
            dismissProgressDialog(pendingActivity);
            if (pendingActivity != null && pendingSignInfo != null && pendingSignCallback != null) {
                startSignPay(pendingActivity, pendingSignInfo, pendingSignCallback);
                pendingActivity = null;
                pendingSignInfo = null;
                pendingSignCallback = null;
            }
        } else if (pendingAction == 6) {
            // No dialog is dismissed here because registerMissOrderHandler queues this case
            // without showing one.
            initMissOrderHandler();
        }
    }

    /**
     * Logs and returns while the handler is not initialized. If the flag is set but no helper
     * exists it throws. Otherwise it queries stored orders on the main thread and reports an
     * event.
     */
    public void checkMissOrders(String orderNumber) {
        if (!missOrderReady) {
            LOG.e(XorDecoder.decode(new byte[]{}, 62), StringDecoder.decode(new byte[]{}, 180));
        } else if (missOrderHelper == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 194));
        } else {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    missOrderHelper.queryOrders();
                }
            });
            String[] extDatas = {};
            PayReporter.reportEvent(context, StringDecoder.decode(new byte[]{}, 170), extDatas);
        }
    }

    /**
     * App types other than 0 and 2 send a logout command carrying the reason, unless the client
     * version is below 1500 and the package is not in plugin mode. Example: type 1, version 1400,
     * no registry entry returns without sending. Types 0 and 2 only clear pay running flags.
     */
    public void requestLogout(int reason) {
        if (appType != 0 && appType != 2) {
            if (context == null) {
                return;
            }
            boolean pluginMode = PluginRegistry.getInstance().getInfoByPackage(context.getPackageName()) != null;
            String message = new StringBuilder().append(StringDecoder.decode(new byte[]{}, 37)).append(reason)
                    .append(XorDecoder.decode(new byte[]{}, 173)).append(pluginMode).toString();
            LOG.i(XorDecoder.decode(new byte[]{}, 172), message);
            if (1500 > Helpers.getAppVersionCode(context, XorDecoder.decode(new byte[]{}, 233)) && !pluginMode) {
                return;
            }
            ClientRequestLogoutCommand command = new ClientRequestLogoutCommand();
            command.setCommandParams(reason);
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
            return;
        }
        VivoPayManager assist = assistHelper;
        if (assist != null) {
            assist.clearRunningFlags();
        }
    }

    public void logout() {
        // Reason codes used in this class: 20000 on exit confirm, 20001 after a lasting state 6,
        // 20002 for an explicit logout.
        requestLogout(20002);
    }

    public Activity getTopActivity() {
        return LoginStateNotifier.getInstance().getCurrentActivity();
    }

    /**
     * Does nothing if no controller exists yet. State 0 is what checkReady treats as ready, so
     * only the log is written then; any other state restarts the controller.
     */
    public void reconnect() {
        LoginController controller = loginController;
        if (controller != null) {
            if (controller.getState() == 0) {
                LOG.d(XorDecoder.decode(new byte[]{}, 228), StringDecoder.decode(new byte[]{}, 165));
                return;
            }
            loginController.start();
        }
    }

    /**
     * Posted, and silently skipped unless the controller is ready and assistHelper reports
     * tertiary ability; no toast is shown for either failure.
     */
    public void showSecretary() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (checkReady(false)) {
                    if (!assistHelper.hasTertiaryAbility()) {
                        return;
                    }
                    ShowSecretaryCommand command = new ShowSecretaryCommand();
                    CommandClient.getInstance().sendCommandToServer(packageName, command);
                }
            }
        });
    }

    /**
     * A null activity is ignored. When ready, a new launch session starts and, if assistHelper
     * allows, a login jump (type 2) is sent whose params carry a false flag and the stored login
     * param, plus a true flag when AccountStore holds true for the package. When not ready, the
     * request is queued as pending 0 behind a progress dialog.
     */
    public void login(final Activity activity) {
        if (activity == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (checkReadyWithError()) {
                    LaunchInfo.getInstance().newSession();
                    // Clearing the pending action keeps a later onInitFinished from sending this
                    // login a second time.
                    pendingAction = -1;
                    if (assistHelper.canStartLogin(activity, appType)) {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put(XorDecoder.decode(new byte[]{}, 153), String.valueOf(false));
                        params.put(StringDecoder.decode(new byte[]{}, 90),
                                SdkPreferences.getInstance(context).getLoginParam());
                        if (AccountStore.getInstance(activity).getBoolean(activity.getPackageName(), false)) {
                            LOG.i(XorDecoder.decode(new byte[]{}, 160), XorDecoder.decode(new byte[]{}, 234));
                            params.put(StringDecoder.decode(new byte[]{}, 76), String.valueOf(true));
                        }
                        String[] extDatas = {};
                        PayReporter.reportEvent(context, XorDecoder.decode(new byte[]{}, 181), extDatas);
                        JumpCommand command = new JumpCommand(activity, 2, params);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                    }
                } else {
                    pendingAction = 0;
                    pendingActivity = activity;
                    showProgressDialog(activity);
                    LOG.i(StringDecoder.decode(new byte[]{}, 118), StringDecoder.decode(new byte[]{}, 110));
                }
            }
        });
    }

    public void pay(Activity activity, VivoPayInfo payInfo, VivoPayCallback callback) {
        this.payWithCpOrder(activity, payInfo, callback);
    }

    public void payWithOrderNum(final Activity activity, final VivoPayInfo payInfo,
                                final VivoPayCallback callback, int payType) {
        // A null pay info or empty cp order number fails at once with code -1, without posting
        // anything.
        if (payInfo == null || TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            OrderResultInfo orderResultInfo = OrderResultInfo.fromPayInfo(payInfo);
            notifyPayResult(-1, orderResultInfo, callback);
            return;
        }
        // The push-by-SDK flag is set on the caller's object before it is forwarded, so the same
        // object reaches the client with this flag.
        payInfo.setPushBySdk(true);
        startPayWithOrderNum(activity, payInfo, callback, payType);
    }

    public void payWithHoldPay(final Activity activity, final VivoPayInfo payInfo,
                               final VivoPayCallback callback) {
        // Withhold pay needs a cp agreement number rather than an order number. The withhold flag
        // set below makes startPay choose jump type 45.
        if (payInfo == null || TextUtils.isEmpty(payInfo.getCpAgreementNo())) {
            OrderResultInfo orderResultInfo = OrderResultInfo.fromPayInfo(payInfo);
            notifyPayResult(-1, orderResultInfo, callback);
            return;
        }
        payInfo.setWithHoldPay(true);
        payWithCpOrder(activity, payInfo, callback);
    }

    public boolean isSelfCheck() {
        return selfCheck;
    }

    public LoginTask getCurrentLoginTask() {
        LoginController controller = loginController;
        if (controller == null) {
            return null;
        }
        return controller.getTask();
    }

    public void onSignAgreementStatus(final int status) {
        String message = new StringBuilder().append(XorDecoder.decode(new byte[]{}, 3)).append(status).toString();
        LOG.i(XorDecoder.decode(new byte[]{}, 107), message);
        if (status == 0 || status == 1) {
            notifyAccountResult(2, null, status);
        } else if (assistHelper != null) {
            assistHelper.clearRunningFlags();
        }
        hideAssistViewFor(context.getPackageName(), 0, StringDecoder.decode(new byte[]{}, 100));
    }

    private void logPayInfo(VivoPayInfo payInfo) {
        String message = new StringBuilder().append(StringDecoder.decode(new byte[]{}, 58)).append(payInfo).toString();
        LOG.d(StringDecoder.decode(new byte[]{}, 123), message);
    }

    /**
     * Same validation as payWithOrderNum; the request then goes through startPay, which takes no
     * pay type.
     */
    public void payWithCpOrder(final Activity activity, final VivoPayInfo payInfo,
                               final VivoPayCallback callback) {
        if (payInfo == null || TextUtils.isEmpty(payInfo.getCpOrderNo())) {
            OrderResultInfo orderResultInfo = OrderResultInfo.fromPayInfo(payInfo);
            notifyPayResult(-1, orderResultInfo, callback);
            return;
        }
        payInfo.setPushBySdk(true);
        startPay(activity, payInfo, callback);
    }

    /**
     * Null pay info or activity returns without telling the callback. When ready it picks a jump
     * type from the pay info and client version and stores the callback before sending, so results
     * can find it. When not ready the request is queued as pending 1.
     */
    public void startPay(final Activity activity, final VivoPayInfo payInfo, final VivoPayCallback callback) {
        if (payInfo == null) {
            return;
        }
        if (activity == null) {
            return;
        }
        // For app type 2 the registry's ext uid is updated from the pay info on the caller's
        // thread, before the posted work runs.
        if (appType == 2) {
            PluginRegistry.getInstance().updateExtUid(payInfo.getExtUid());
        }

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                boolean ready = checkReadyWithError();
                // Client type for old clients defaults to 1 and becomes appType unless appType is
                // -1. Example: appType 2 registers client type 2; appType -1 registers 1.
                int clientType = 1;
                if (ready) {
                    pendingAction = -1;
                    // A pay with a second number needs a newer SDK on the client; when
                    // checkSdkVersion fails the request is dropped here.
                    if (payInfo.hasSecondNum() && !assistHelper.checkSdkVersion(activity)) {
                        return;
                    }
                    if (assistHelper.requestPay(activity, payInfo, callback, appType)) {
                        reportEvent();
                        payCallbacks.put(payInfo.getCallbackKey(), callback);

                        JumpCommand jumpCommand = null;
                        int appVersion = Helpers.getAppVersionCode(context, XorDecoder.decode(new byte[]{}, 212));
                        // Jump types: 45 for withhold pay. Without ext uid and access openid: 27
                        // after unit conversion for clients below 1500 (only with a
                        // PluginServiceClient task), 39 otherwise. All other cases use 3 with
                        // buildPayParams.
                        if (payInfo.isWithHoldPay()) {
                            jumpCommand = new JumpCommand(activity, 45, buildPayParams(payInfo));
                        } else if (TextUtils.isEmpty(payInfo.getExtUid())
                                && TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                            if (appVersion < 1500) {
                                // Old clients get the pay info unit-converted before it is turned
                                // into params; newer clients get it unchanged.
                                payInfo.unitConvert();
                                LoginTask task = loginController.getTask();
                                if (task instanceof PluginServiceClient) {
                                    ((PluginServiceClient) task).registerClient(0);
                                    jumpCommand = new JumpCommand(activity, 27, payInfo.toMapParams());
                                }
                            } else {
                                jumpCommand = new JumpCommand(activity, 39, payInfo.toMapParams());
                            }
                        } else {
                            if (appVersion < 1500) {
                                if (appType != -1) {
                                    clientType = appType;
                                }
                                LoginTask task = loginController.getTask();
                                if (task instanceof PluginServiceClient) {
                                    ((PluginServiceClient) task).registerClient(clientType);
                                }
                            }
                            Map<String, String> params = buildPayParams(payInfo);
                            jumpCommand = new JumpCommand(activity, 3, params);
                        }

                        logPayInfo(payInfo);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
                        PayReporter.reportPayInfo(activity, payInfo);
                    }
                } else {
                    // Queued for onInitFinished, which closes the dialog and calls startPay again
                    // with these three values.
                    pendingAction = 1;
                    pendingActivity = activity;
                    pendingPayInfo = payInfo;
                    pendingPayCallback = callback;
                    showProgressDialog(activity);
                }
            }
        });
    }

    /**
     * Works like startPay but also passes payType to the client and lets assistHelper choose the
     * page through openClientPayPage. The result is jump 27 or 39 when neither ext uid nor access
     * openid is set, and 40 otherwise, for a PluginServiceClient task.
     */
    public void startPayWithOrderNum(final Activity activity, final VivoPayInfo payInfo,
                                     final VivoPayCallback callback, final int payType) {
        if (payInfo == null) {
            return;
        }
        if (activity == null) {
            return;
        }

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (checkReadyWithError()) {
                    pendingAction = -1;
                    // Signing is used when the pay info carries an ext uid, and assistHelper
                    // receives that choice.
                    boolean useSign = !TextUtils.isEmpty(payInfo.getExtUid());
                    if (payInfo.hasSecondNum() && !assistHelper.checkSdkVersion(activity)) {
                        return;
                    }
                    if (assistHelper.openClientPayPage(activity, payInfo, callback, payType, appType,
                            useSign)) {
                        reportEvent();
                        payCallbacks.put(payInfo.getCallbackKey(), callback);

                        JumpCommand jumpCommand = null;
                        if (TextUtils.isEmpty(payInfo.getExtUid())
                                && TextUtils.isEmpty(payInfo.getAccessOpenid())) {
                            if (Helpers.getAppVersionCode(context, StringDecoder.decode(new byte[]{}, 240)) < 1500) {
                                payInfo.unitConvert();
                                Map<String, String> params = payInfo.toMapParams();
                                // The pay type is added to the params under a separate key in each
                                // branch, so the client gets it whichever jump type is chosen.
                                params.put(XorDecoder.decode(new byte[]{}, 150), String.valueOf(payType));
                                LoginTask task = loginController.getTask();
                                if (task instanceof PluginServiceClient) {
                                    ((PluginServiceClient) task).registerClient(0);
                                    jumpCommand = new JumpCommand(activity, 27, params);
                                }
                            } else {
                                Map<String, String> params = payInfo.toMapParams();
                                params.put(XorDecoder.decode(new byte[]{}, 104), String.valueOf(payType));
                                jumpCommand = new JumpCommand(activity, 39, params);
                            }
                        } else {
                            LoginTask task = loginController.getTask();
                            Map<String, String> params = buildPayParams(payInfo);
                            params.put(StringDecoder.decode(new byte[]{}, 198), String.valueOf(payType));
                            if (task instanceof PluginServiceClient) {
                                jumpCommand = new JumpCommand(activity, 40, params);
                            }
                        }

                        logPayInfo(payInfo);
                        CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
                        PayReporter.reportPayInfo(activity, payInfo);
                    }
                } else {
                    // The pay type is kept too, because the replay in onInitFinished passes it
                    // back in.
                    pendingAction = 2;
                    pendingActivity = activity;
                    pendingPayInfo = payInfo;
                    pendingPayCallback = callback;
                    pendingPayType = payType;
                    showProgressDialog(activity);
                }
            }
        });
    }

    /**
     * A null callback makes the call a no-op. Null info fails with -3 at once, and so does info
     * that fails check() once ready. A failed pay-version check gives -1. Otherwise the callback
     * is stored by agreement number and jump type 49 is sent.
     */
    public void startSignPay(final Activity activity, final SignPayInfo signPayInfo,
                             final SignPayResultCallback callback) {
        if (callback == null) {
            return;
        }

        if (signPayInfo == null) {
            callback.onSignPayResult(-3, null);
            return;
        }

        if (activity == null) {
            return;
        }

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (checkReadyWithError()) {
                    pendingAction = -1;
                    if (!signPayInfo.check()) {
                        String message = signPayInfo.toString();
                        LOG.d(XorDecoder.decode(new byte[]{}, 50), message);
                        callback.onSignPayResult(-3, null);
                        return;
                    }
                    if (!assistHelper.checkPayVersion(activity)) {
                        callback.onSignPayResult(-1, null);
                        return;
                    }

                    // Stored before the command is sent so onRealNameResult can find it by
                    // agreement number.
                    signCallbacks.put(signPayInfo.getCpAgreementNo(), callback);
                    // An empty uid is filled from this package's registry entry when one exists;
                    // otherwise the info is sent with its uid still empty.
                    if (TextUtils.isEmpty(signPayInfo.getUid())) {
                        PluginInfo pluginInfo =
                                PluginRegistry.getInstance().getInfoByPackage(packageName);
                        if (pluginInfo != null) {
                            signPayInfo.setUid(pluginInfo.getUid());
                        }
                    }
                    JumpCommand jumpCommand = new JumpCommand(activity, 49,
                            signPayInfo.toMapParams());
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);
                } else {
                    pendingAction = 5;
                    pendingActivity = activity;
                    pendingSignInfo = signPayInfo;
                    pendingSignCallback = callback;
                    showProgressDialog(activity);
                }
            }
        });
    }

    /**
     * Fills identity fields in the pay info before turning it into params. App type 1 copies uid,
     * open id and token from the registry entry and also puts the open id into the params. App
     * type 2 reuses the ext uid as uid, and other types only log an error. Outside type 1, or
     * without a registry entry, the extra param is null.
     */
    private Map<String, String> buildPayParams(VivoPayInfo payInfo) {
        String token = null;
        if (appType == 1) {
            PluginInfo pluginInfo = PluginRegistry.getInstance().getInfoByPackage(packageName);
            if (pluginInfo != null) {
                token = pluginInfo.getOpenId();
                payInfo.setUid(pluginInfo.getUid());
                payInfo.setExtUid(pluginInfo.getOpenId());
                payInfo.setToken(pluginInfo.getToken());
            }
        } else if (appType == 2) {
            payInfo.setUid(payInfo.getExtUid());
        } else {
            LOG.e(StringDecoder.decode(new byte[]{}, 124), XorDecoder.decode(new byte[]{}, 158));
        }
        Map<String, String> params = payInfo.toMapParams();
        params.put(StringDecoder.decode(new byte[]{}, 103), token);
        return params;
    }

    /**
     * Only a null activity is checked before posting. When ready, a new transaction number is
     * assigned and the callback stored under it. Clients below version 622 get an immediate -1
     * result instead of a jump.
     */
    public void startRecharge(final Activity activity, final VivoRechargeInfo rechargeInfo,
                              final VivoPayCallback payCallback) {
        if (activity == null) {
            return;
        }

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (checkReadyWithError()) {
                    pendingAction = -1;
                    rechargeInfo.setTransNo(String.valueOf(nextTransNo()));
                    Map<String, String> params = rechargeInfo.toMapParams();
                    payCallbacks.put(rechargeInfo.getTransNo(), payCallback);
                    params.put(StringDecoder.decode(new byte[]{}, 70), String.valueOf(true));

                    int versionCode = Helpers.getAppVersionCode(activity, StringDecoder.decode(new byte[]{}, 135));
                    // Example: first recharge, version 621. The trans no is "0", its callback is
                    // stored under "0", fails with -1, and the "0" entry is removed; at 622 or
                    // above jump type 13 is sent.
                    if (versionCode < 622) {
                        // notify error result
                        String transNo = rechargeInfo.getTransNo();
                        OrderResultInfo orderResultInfo =
                                new OrderResultInfo.Builder().transNo(transNo).build();
                        notifyPayResult(-1, orderResultInfo,
                                payCallbacks.get(transNo));
                        payCallbacks.remove(transNo);
                        return;
                    }
                    JumpCommand jumpCommand = new JumpCommand(activity, 13,
                            params);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), jumpCommand);

                } else {
                    // Pending action 3 is set after the data it needs, so onInitFinished's replay
                    // can find all three values.
                    pendingActivity = activity;
                    pendingRechargeInfo = rechargeInfo;
                    pendingPayCallback = payCallback;
                    pendingAction = 3;
                    showProgressDialog(activity);
                }
            }
        });
    }

    private static int nextTransNo() {
        return transNoCounter++;
    }

    /**
     * refreshAssistView and requestAssistView differ only in the message passed along; both show
     * the view only in login state 4.
     */
    public void refreshAssistView() {
        updateAssistView(StringDecoder.decode(new byte[]{}, 223));
    }

    public void requestAssistView() {
        updateAssistView(StringDecoder.decode(new byte[]{}, 231));
    }

    /**
     * Updates both the in-memory size and SdkPreferences. updateAssistView reads preferences only
     * while the cached array is null, so this keeps the two the same.
     */
    public void setAssistViewSize(int width, int height) {
        if (assistViewSize == null) {
            assistViewSize = new int[2];
        }
        assistViewSize[0] = width;
        assistViewSize[1] = height;
        SdkPreferences.getInstance(context).saveAssistViewSize(width, height);
    }

    public void setAssistVisible(int code, boolean show) {
        assistHelper.finishPay(code, show);
    }

    public void setAssistState(boolean pay, boolean show, int retryCount) {
        assistHelper.handleResumeState(pay, show, retryCount);
    }

    /**
     * Counts are dropped with an error log unless registerSecretary has run, which happens only
     * through initSecretary with a ready controller and tertiary ability.
     */
    public void onSecretaryMessageCountChanged(final int messageCount) {
        if (!secretaryRegistered) {
            LOG.e(StringDecoder.decode(new byte[]{}, 24), StringDecoder.decode(new byte[]{}, 233));
            return;
        }
        secretaryHandler.onMessageCountChanged(messageCount);
    }

    /**
     * Null callbacks are ignored. The add is posted to the main thread, so a callback registered
     * just before a login result is delivered may not yet be in the set.
     */
    public void addAccountCallback(final Activity activity, final VivoAccountCallback callback) {
        if (callback == null) {
            return;
        }
        runOnMainThread(new Runnable() {

            @Override
            public void run() {
                if (accountCallbacks == null) {
                    accountCallbacks = new HashSet<VivoAccountCallback>();
                }
                accountCallbacks.add(callback);
            }
        });
    }

    /**
     * Stores the callback first. A PluginServiceClient task below version 600, or any other task
     * type, confirms exit at once and clears it. A newer PluginServiceClient gets jump type 31
     * instead, and the answer arrives later through onExitConfirm or onExitCancel.
     */
    public void exit(final Activity activity, final VivoExitCallback callback) {
        if (activity == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                exitCallback = callback;
                LoginTask task = loginController.getTask();
                if (task instanceof PluginServiceClient) {
                    if (((PluginServiceClient) task).isVersionBelow600()) {
                        exitCallback.onExitConfirm();
                        exitCallback = null;
                        return;
                    }
                    JumpCommand command = new JumpCommand(activity, 31, null);
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                    return;
                }
                exitCallback.onExitConfirm();
                exitCallback = null;
            }
        });
    }

    /**
     * Requires an initialized context and a ready controller. A PluginServiceClient below version
     * 620 gets an immediate false result with null message and code. Otherwise the callback waits
     * for onCommunityResult, and a later request replaces it.
     */
    public void requestCommunity(final VivoCommunityCallback callback) {
        if (this.context == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (checkReadyWithError()) {
                    communityCallback = callback;
                    LoginTask task = loginController.getTask();
                    if (task instanceof PluginServiceClient && ((PluginServiceClient) task).isVersionBelow620()) {
                        communityCallback.onCommunityResult(false, null, null);
                        communityCallback = null;
                        return;
                    }
                    RequestCommunityCommand command = new RequestCommunityCommand();
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                }
            }
        });
    }

    /**
     * Sends the role info only when the controller is ready; otherwise the checkReady toast is the
     * only feedback and the info is not kept.
     */
    public void reportRoleInfo(final VivoRoleInfo roleInfo) {
        if (this.context == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (checkReadyWithError()) {
                    RoleInfoReportCommand command = new RoleInfoReportCommand();
                    command.setCommandParams(roleInfo);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                }
            }
        });
    }

    public void onClientLogin(PluginInfo info) {
        // A full login, not an authentication-only one, so account callbacks receive
        // onVivoAccountLogin.
        loginWithAccount(info, false, XorDecoder.decode(new byte[]{}, 239));
    }

    /**
     * Requires a ready controller and secondary ability; without the ability it logs a warning and
     * sends nothing. cancelVibrate follows the same pattern.
     */
    public void playVibrate(final int effectId) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (checkReadyWithError()) {
                    if (!assistHelper.hasSecondaryAbility()) {
                        LOG.w(XorDecoder.decode(new byte[]{}, 13), StringDecoder.decode(new byte[]{}, 5));
                        return;
                    }
                    GameVibrateCommand command = new GameVibrateCommand();
                    command.setEffectID(effectId);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                }
            }
        });
    }

    public void cancelVibrate() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (checkReadyWithError()) {
                    if (!assistHelper.hasSecondaryAbility()) {
                        LOG.w(XorDecoder.decode(new byte[]{}, 247), StringDecoder.decode(new byte[]{}, 231));
                        return;
                    }
                    CancelVibrateCommand command = new CancelVibrateCommand();
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                }
            }
        });
    }

    /**
     * Unlike vibration this needs primary ability, and the level is passed to the client
     * unchanged.
     */
    public void showCoolLight(final int level) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (checkReadyWithError()) {
                    if (!assistHelper.hasPrimaryAbility()) {
                        LOG.w(StringDecoder.decode(new byte[]{}, 164), StringDecoder.decode(new byte[]{}, 33));
                        return;
                    }
                    ShowCoolLightCommand command = new ShowCoolLightCommand();
                    command.setLevel(level);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                }
            }
        });
    }

    /**
     * Returns before doing anything if the context has been released. It refreshes the assist
     * view, then sends the stored client info in a login command. Only when authenticOnly is false
     * does it notify account callbacks with a login result and report an event.
     */
    public void loginWithAccount(PluginInfo info, boolean authenticOnly, String message) {
        String logMessage = new StringBuilder().append(StringDecoder.decode(new byte[]{}, 49)).append(authenticOnly)
                .toString();
        LOG.i(XorDecoder.decode(new byte[]{}, 196), logMessage);
        if (this.context == null) {
            return;
        }

        updateAssistView(StringDecoder.decode(new byte[]{}, 55));

        ClientLoginCommand command = new ClientLoginCommand();
        command.setCommandParams(SdkPreferences.getInstance(context).getClientInfo(), authenticOnly);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);

        if (!authenticOnly) {
            notifyAccountResult(0, info, -1);
            String[] extDatas = {};
            PayReporter.reportEvent(context, StringDecoder.decode(new byte[]{}, 131), extDatas);
        }
    }

    /**
     * The lookup key is the cp order number when useCpOrder is true, otherwise the trans no. The
     * callback gets code 0 and is removed; a missing callback just means nothing is notified.
     */
    public void onPayResult(OrderResultInfo orderResultInfo, boolean useCpOrder) {
        String message = new StringBuilder().append(StringDecoder.decode(new byte[]{}, 165))
                .append(orderResultInfo.toString()).toString();
        LOG.d(XorDecoder.decode(new byte[]{}, 74), message);

        final String orderId =
                useCpOrder ? orderResultInfo.getCpOrderNumber() : orderResultInfo.getTransNo();

        notifyPayResult(0, orderResultInfo, payCallbacks.get(orderId));
        removePayCallback(orderId);
    }

    /**
     * A numeric result code is passed through, while a null, empty or non-numeric code becomes
     * -100. Example: "6000" gives 6000, and "abc" logs the parse error and gives -100. The entry
     * is removed even when no callback was found.
     */
    public void onPayResultWithCode(OrderResultInfo orderResultInfo, String payResultCode,
                                    boolean useCpOrder) {
        String message = new StringBuilder().append(XorDecoder.decode(new byte[]{}, 237))
                .append(orderResultInfo.toString())
                .append(StringDecoder.decode(new byte[]{}, 48)).append(payResultCode).toString();
        LOG.d(StringDecoder.decode(new byte[]{}, 250), message);

        final String orderId =
                useCpOrder ? orderResultInfo.getCpOrderNumber() : orderResultInfo.getTransNo();
        final VivoPayCallback payCallback = payCallbacks.get(orderId);
        if (payCallback != null) {
            int payResultCodeInt = -100;
            try {
                if (!TextUtils.isEmpty(payResultCode)) {
                    payResultCodeInt = Integer.valueOf(payResultCode).intValue();
                }
            } catch (NumberFormatException e) {
                String logMessage = e.toString();
                LOG.i(XorDecoder.decode(new byte[]{}, 159), logMessage);
            }
            notifyPayResult(payResultCodeInt, orderResultInfo, payCallback);
        }
        removePayCallback(orderId);
    }

    /**
     * Reports -1 whether or not the pay was cancelled; the cancelled flag is only logged.
     */
    public void onPayFailed(OrderResultInfo orderResultInfo, boolean cancelled, boolean useCpOrder) {
        String message = new StringBuilder().append(XorDecoder.decode(new byte[]{}, 91))
                .append(orderResultInfo.toString())
                .append(XorDecoder.decode(new byte[]{}, 22)).append(cancelled).toString();
        LOG.d(StringDecoder.decode(new byte[]{}, 102), message);

        final String orderId =
                useCpOrder ? orderResultInfo.getCpOrderNumber() : orderResultInfo.getTransNo();

        notifyPayResult(-1, orderResultInfo, payCallbacks.get(orderId));
        removePayCallback(orderId);
    }

    private void removePayCallback(final String orderId) {
        String message = new StringBuilder().append(XorDecoder.decode(new byte[]{}, 2)).append(orderId).toString();
        LOG.d(StringDecoder.decode(new byte[]{}, 92), message);
        payCallbacks.remove(orderId);
    }

    /**
     * Does nothing unless both the result and the callback are non-null. After the callback it
     * reports an event carrying the code and trans no.
     */
    public void notifyPayResult(int resultCode, OrderResultInfo orderResultInfo, VivoPayCallback callback) {
        if (orderResultInfo != null && callback != null) {
            callback.onVivoPayResult(resultCode, orderResultInfo);
            String[] extDatas = {null, String.valueOf(resultCode), orderResultInfo.getTransNo()};
            PayReporter.reportEvent(context, XorDecoder.decode(new byte[]{}, 60), extDatas);
        }
    }

    /**
     * resultType 0 means login, 2 logout, and any other value cancel. A preference flag is
     * committed as true only for a login with info, and false for every other call. When info is
     * present its uid is saved too.
     */
    private void notifyAccountResult(int resultType, PluginInfo info, int logoutCode) {
        Context context = this.context;
        if (context != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            boolean loggedIn = resultType == 0 && info != null;
            preferences.edit()
                    .putBoolean(XorDecoder.decode(new byte[]{}, 52), loggedIn).commit();
            if (info != null) {
                SdkPreferences.getInstance(this.context).saveUid(info.getUid());
            }
        }
        HashSet<VivoAccountCallback> callbackSet = accountCallbacks;
        if (callbackSet != null) {
            for (VivoAccountCallback callback : callbackSet) {
                if (callback == null) {
                    continue;
                }
                String message = StringDecoder.decode(new byte[]{}, 126) + callback.toString();
                LOG.d(XorDecoder.decode(new byte[]{}, 231), message);
                // A login requires non-null info. The auth token falls back to the session token
                // when empty, and the user name is masked before reaching the callback.
                if (resultType == 0) {
                    String authToken = info.getAuthToken();
                    if (TextUtils.isEmpty(authToken)) {
                        LOG.i(StringDecoder.decode(new byte[]{}, 212), StringDecoder.decode(new byte[]{}, 101));
                        authToken = info.getSessionToken();
                    }
                    callback.onVivoAccountLogin(PhoneMasker.maskPhoneNumber(info.getUserName()), info.getOpenId(), authToken);
                    AccountCache.getInstance().onLogin(info);
                    continue;
                }
                if (resultType == 2) {
                    callback.onVivoAccountLogout(logoutCode);
                    continue;
                }
                callback.onVivoAccountLoginCancel();
            }
        }
    }

    /**
     * Only a pending exit callback is notified, and it is cleared so a later cancel or confirm
     * reaches nothing.
     */
    public void onExitCancel(String reason) {
        String message = new StringBuilder().append(StringDecoder.decode(new byte[]{}, 120)).append(reason).toString();
        LOG.d(XorDecoder.decode(new byte[]{}, 39), message);
        if (exitCallback != null) {
            exitCallback.onExitCancel();
            exitCallback = null;
        }
    }

    /**
     * Skipped for a null or finishing activity. Any earlier dialog is dismissed first, and the new
     * one cannot be cancelled by the user. After 3000 ms it is dismissed again, and if the
     * controller state is still not 0 a toast is shown. Example: state 1 at three seconds shows
     * the toast.
     */
    private void showProgressDialog(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dismissProgressDialog(activity);
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(ResourceHelper.getString(XorDecoder.decode(new byte[]{}, 123)));
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                dismissProgressDialog(activity);
                if (loginController != null && loginController.getState() != 0) {
                    Toast.makeText(context, ResourceHelper.getString(StringDecoder.decode(new byte[]{}, 209)),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }, 3000);
    }

    /**
     * Does nothing when the activity is finishing, so the dialog is only closed through an
     * activity that is still alive.
     */
    private void dismissProgressDialog(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * An age range of -1 means failure, and any other value is passed on with the status. The
     * callback is cleared after one delivery.
     */
    public void onRealNameInfo(boolean realNameStatus, int ageRange) {
        if (realNameInfoCallback != null) {
            if (ageRange == -1) {
                realNameInfoCallback.onGetRealNameInfoFailed();
            } else {
                realNameInfoCallback.onGetRealNameInfoSucc(realNameStatus, ageRange);
            }
            realNameInfoCallback = null;
        }
    }

    public void notifySecretaryEnable(boolean enabled, int errorCode) {
        if (secretaryHandler != null) {
            secretaryHandler.onSecretaryEnable(enabled, errorCode);
        }
    }

    /**
     * For this app's own package the answer is the configured app type; any other package is
     * looked up in CommandServer.
     */
    public static int getAppType(Context context, String packageName) {
        if (isSelfPackage(context)) {
            return getInstance().currentAppType();
        }
        return CommandServer.getInstance(context).getAppType(packageName);
    }

    private String currentPackageName() {
        return packageName;
    }

    private int currentAppType() {
        return appType;
    }

    /**
     * False until init has set packageName, and false for any context from another package.
     */
    private static boolean isSelfPackage(Context context) {
        String targetAppPackage = getInstance().currentPackageName();
        return !TextUtils.isEmpty(targetAppPackage) && targetAppPackage.equals(context.getPackageName());
    }

    public String getAccessToken() {
        return AccountStore.getInstance(context).getAccessToken();
    }

    /**
     * Client versions from 1 to 639 fail at once. Versions of 640 and above, and values of 0 or
     * less, send the query. Example: 630 fails; 640 and 0 both send.
     */
    public void queryRealNameInfo(final Activity activity, final VivoRealNameInfoCallback callback) {
        if (activity == null) {
            return;
        }

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (checkReadyWithError()) {
                    realNameInfoCallback = callback;

                    int versionValue = Helpers.getAppVersionCode(activity, StringDecoder.decode(new byte[]{}, 220));
                    if (versionValue > 0 && versionValue < 640) {
                        if (realNameInfoCallback != null) {
                            realNameInfoCallback.onGetRealNameInfoFailed();
                            realNameInfoCallback = null;
                        }
                        return;
                    }

                    GetRealNameInfoCommand command = new GetRealNameInfoCommand();
                    CommandClient.getInstance().sendCommandToServer(activity.getPackageName(), command);
                }
            }
        });
    }

    /**
     * Reports the status and then calls the callback once. The caller has to make sure
     * realNameCallback is set, as onFillRealNameResult does.
     */
    private void notifyRealNameStatus(int status) {
        String[] extDatas = new String[]{String.valueOf(status)};
        PayReporter.reportEvent(context, XorDecoder.decode(new byte[]{}, 236), extDatas);
        realNameCallback.onRealNameStatus(status);
        realNameCallback = null;
    }

    /**
     * Delivers a sign-pay result by agreement number. An empty agreement number is ignored and the
     * stored callback stays. The code is parsed like onPayResultWithCode, so null, empty or
     * non-numeric values become -100.
     */
    public void onRealNameResult(final String resultCode, final String message, final String agreementNo) {
        final String logMessage = new StringBuilder().append(XorDecoder.decode(new byte[]{}, 24)).append(resultCode)
                .append(XorDecoder.decode(new byte[]{}, 172)).append(message)
                .append(StringDecoder.decode(new byte[]{}, 195)).append(agreementNo).toString();
        LOG.d(XorDecoder.decode(new byte[]{}, 16), logMessage);

        if (TextUtils.isEmpty(agreementNo)) {
            return;
        }

        int code = -100;
        try {
            if (!TextUtils.isEmpty(resultCode)) {
                code = Integer.valueOf(resultCode);
            }
        } catch (NumberFormatException e) {
            String errorMsg = e.toString();
            LOG.i(StringDecoder.decode(new byte[]{}, 208), errorMsg);
        }

        // remove() both fetches and drops the callback, so a repeated result for the same
        // agreement reaches nobody.
        final SignPayResultCallback payCallback = signCallbacks.remove(agreementNo);

        if (payCallback != null) {
            payCallback.onSignPayResult(code, message);
        }
    }

    public void onFillRealNameResult(String resultCode, String message) {
        String infoMessage = new StringBuilder().append(XorDecoder.decode(new byte[]{}, 14)).append(resultCode)
                .append(XorDecoder.decode(new byte[]{}, 229)).append(message).toString();
        LOG.d(StringDecoder.decode(new byte[]{}, 88), infoMessage);

        if (realNameCallback == null) {
            return;
        }
        // Boolean.parseBoolean gives true only for "true" in any letter case, which maps to status
        // 1. Every other message, and null, maps to status 2; resultCode is only logged.
        if (message != null) {
            if (Boolean.parseBoolean(message)) {
                notifyRealNameStatus(1);
            } else {
                notifyRealNameStatus(2);
            }
        } else {
            notifyRealNameStatus(2);
        }
    }

    public void onCommunityResult(boolean result, String message, String messageCode) {
        if (communityCallback != null) {
            communityCallback.onCommunityResult(result, message, messageCode);
            communityCallback = null;
        }
    }

    public void onVibrateStatusReceived(int status) {
        if (vibrateStatusCallback != null) {
            vibrateStatusCallback.onReceivedVibrateStatus(status);
            vibrateStatusCallback = null;
        }
    }

    /**
     * Picks one of three routes by plugin mode and client version. Plugin mode at 600 or above
     * uses an indirect command from 1540 up and otherwise a URI with this package substituted in.
     * Without plugin mode, 1500 and above uses jump type 2. Everything else opens a client
     * activity. Example: plugin mode at 500 falls through to the client-activity route.
     */
    private void jumpToForum() {
        Context context = this.context;
        int remoteCode = Helpers.getAppVersionCode(context, StringDecoder.decode(new byte[]{}, 211));
        PluginRegistry registry = PluginRegistry.getInstance();
        String mainPkg = this.packageName;
        PluginInfo pluginInfo = registry.getInfoByPackage(mainPkg);
        boolean pluginMode = pluginInfo != null;

        if (pluginMode && remoteCode >= 600) {
            if (remoteCode >= 1540) {
                JumpIndirectCommand command = new JumpIndirectCommand();
                command.setParams(VivoConstants.JumpType.FORUM);
                CommandClient.getInstance().sendCommandToServer(packageName, command);
            } else {
                Map<String, String> params = new HashMap<String, String>();
                params.put(StringDecoder.decode(new byte[]{}, 179), XorDecoder.decode(new byte[]{}, 166));
                params.put(XorDecoder.decode(new byte[]{}, 94), XorDecoder.decode(new byte[]{}, 87));
                Activity activity = this.getTopActivity();
                String uri = XorDecoder.decode(new byte[]{}, 106)
                        .replace(StringDecoder.decode(new byte[]{}, 39), packageName);
                JumpUtils.jumpTo(activity, uri, packageName, params);
            }
        } else if (!pluginMode && remoteCode >= 1500) {
            Map<String, String> params = new HashMap<String, String>();
            params.put(XorDecoder.decode(new byte[]{}, 167), String.valueOf(true));
            JumpUtils.jumpTo(this.getTopActivity(), 2, packageName, params);
        } else {
            Map<String, String> params = new HashMap<String, String>();
            params.put(XorDecoder.decode(new byte[]{}, 15), String.valueOf(26));
            params.put(StringDecoder.decode(new byte[]{}, 71), String.valueOf(true));
            Activity activity = this.getTopActivity();
            JumpUtils.jumpToClientActivity(activity,
                    StringDecoder.decode(new byte[]{}, 30), context.getPackageName(),
                    params);
        }
    }

    /**
     * Null types, or a released context, are logged and ignored. Only FORUM and SECRETARY lead
     * anywhere; other types do nothing.
     */
    public void jumpTo(VivoConstants.JumpType type) {
        if (type == null) {
            LOG.e(StringDecoder.decode(new byte[]{}, 117), XorDecoder.decode(new byte[]{}, 200));
            return;
        }
        if (context == null) {
            LOG.e(XorDecoder.decode(new byte[]{}, 200), StringDecoder.decode(new byte[]{}, 247));
            return;
        }
        switch (type) {
            case FORUM:
                jumpToForum();
                break;
            case SECRETARY:
                showSecretary();
                break;
            default:
                break;
        }
    }

    /**
     * The callback is stored before the checks so onVibrateStatusReceived can answer it. Not ready
     * gives status 1 and no secondary ability gives status 2; otherwise the answer comes back
     * later from the client.
     */
    public void queryVibrateStatus(final VibrateStatusCallback callback) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                vibrateStatusCallback = callback;
                if (!checkReadyWithError()) {
                    onVibrateStatusReceived(1);
                    return;
                }

                if (!assistHelper.hasSecondaryAbility()) {
                    onVibrateStatusReceived(2);
                    return;
                }

                QueryVibrateEnableStatusCommand command = new QueryVibrateEnableStatusCommand();
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
            }
        });
    }

    /**
     * Only one status listener is kept, replacing any earlier one. It is stored before the command
     * is sent so a reply can already find it.
     */
    public void bindStatusListener(BaseCommand command, StatusListener listener,
                                   String clientPackage) {
        statusListener = listener;
        AuthenticManager.getInstance().sendCommand(clientPackage, command);
    }

    /**
     * Same pattern for pay info: the listener replaces any earlier one and receives what
     * dispatchPayInfo gets.
     */
    public void bindPayInfoListener(BaseCommand command, PayInfoListener listener,
                                    String clientPackage) {
        payInfoListener = listener;
        AuthenticManager.getInstance().sendCommand(clientPackage, command);
    }

    public void notifyStatusListener(int status) {
        if (statusListener != null) {
            statusListener.onStatus(status);
        }
    }

    public void clearPayInfoListener() {
        payInfoListener = null;
    }

    public void clearStatusListener() {
        statusListener = null;
    }

    public void dispatchPayInfo(VivoPayInfo payInfo) {
        if (payInfoListener != null) {
            payInfoListener.onPayInfo(payInfo);
        }
    }

    /**
     * Results that arrive before initMissOrderHandler has built a helper are dropped.
     */
    public void onMissOrderResult(String result) {
        MissOrderManager helper = missOrderHelper;
        if (helper != null) {
            helper.handleOrderResults(result);
        }
    }

    /**
     * Requires a caller context and a ready controller. Client versions of 640 or below get an
     * immediate fixed result code with empty data. Note that 640 itself is rejected here, while
     * queryRealNameInfo accepts it. Otherwise the callback is stored by tag before the command is
     * sent.
     */
    public void callVivoUnion(final Context callerContext, final String tag, final String params,
                              final VivoCallback callback) {
        String message = new StringBuilder().append(XorDecoder.decode(new byte[]{}, 222)).append(tag).toString();
        LOG.d(XorDecoder.decode(new byte[]{}, 37), message);
        if (callerContext == null) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (checkReadyWithError()) {
                    int versionValue =
                            Helpers.getAppVersionCode(callerContext, StringDecoder.decode(new byte[]{}, 112));
                    if (versionValue <= 640) {
                        callback.onCallbackResult(tag, StringDecoder.decode(new byte[]{}, 178), "");
                        return;
                    }
                    callbacks.put(tag, callback);
                    VivoUnionCommand command = new VivoUnionCommand();
                    command.setCommandParams(tag, params);
                    CommandClient.getInstance().sendCommandToServer(callerContext.getPackageName(),
                            command);
                }
            }
        });
    }

    /**
     * The tag entry is removed even when no callback was stored, so each tag is answered at most
     * once.
     */
    public void onCallbackResult(String tag, String resultCode, String data) {
        VivoCallback vivoCallback = callbacks.get(tag);
        if (vivoCallback != null) {
            vivoCallback.onCallbackResult(tag, resultCode, data);
        }
        callbacks.remove(tag);
    }

    /**
     * Readiness is checked on the caller's thread, not in a posted runnable. When ready, a
     * PluginInfo with the login fields is registered for this package and then the command is
     * sent, both in that order on the main thread. When not ready the request is queued as pending
     * 4; the replay needs a non-null login name.
     */
    public void registerLogin(Activity activity, final String loginName, final String loginSecret,
                              final String loginCpInfo, final String loginExt) {
        if (this.context == null) {
            return;
        }
        if (checkReadyWithError()) {
            pendingAction = -1;
            final PluginInfo info = new PluginInfo();
            info.setLoginName(loginName);
            info.setLoginSecret(loginSecret);
            info.setCpInfo(loginCpInfo);
            info.setLoginExt(loginExt);
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    PluginRegistry.getInstance().register(context.getPackageName(), info, null);
                    RegisterLoginCommand command = new RegisterLoginCommand();
                    command.setCommandParams(loginName, loginSecret, loginCpInfo, loginExt);
                    CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
                }
            });
        } else {
            pendingAction = 4;
            showProgressDialog(activity);
            pendingLoginName = loginName;
            pendingActivity = activity;
            pendingLoginSecret = loginSecret;
            pendingLoginCpInfo = loginCpInfo;
            pendingLoginExt = loginExt;
        }
    }

    /**
     * A null handler throws. Not ready gives onSecretaryEnable(false, 1), and no tertiary ability
     * gives (false, 2). Otherwise registration is sent and the enable result arrives later through
     * notifySecretaryEnable.
     */
    public void initSecretary(Context callerContext, SecretaryHandler handler) {
        if (handler == null) {
            throw new RuntimeException(XorDecoder.decode(new byte[]{}, 7));
        }
        this.secretaryHandler = handler;
        if (checkReady(false)) {
            if (!assistHelper.hasTertiaryAbility()) {
                this.secretaryHandler.onSecretaryEnable(false, 2);
                return;
            }
            registerSecretary();
        } else {
            this.secretaryHandler.onSecretaryEnable(false, 1);
        }
    }

    public void registerMissOrderHandler(Context callerContext, MissOrderEventHandler handler) {
        // Checked first, so assistHelper must exist and init must have run. An unsupported version
        // reports an event, clears the ready flag and returns without throwing.
        if (!assistHelper.isVersionSupported(callerContext)) {
            String[] extDatas = new String[]{};
            PayReporter.reportEvent(context, XorDecoder.decode(new byte[]{}, 1), extDatas);
            missOrderReady = false;
            LOG.e(XorDecoder.decode(new byte[]{}, 32), StringDecoder.decode(new byte[]{}, 96));
            return;
        }

        if (context == null) {
            throw new RuntimeException(XorDecoder.decode(new byte[]{}, 220));
        }

        if (handler == null) {
            throw new RuntimeException(StringDecoder.decode(new byte[]{}, 118));
        }
        // When ready, an existing handler is kept and the new one used only if none was set. When
        // not ready, the new handler replaces any earlier one and is queued as pending 6.
        if (checkReadyWithError()) {
            pendingAction = -1;
            if (missOrderHandler == null) {
                missOrderHandler = handler;
            }
            initMissOrderHandler();
        } else {
            pendingAction = 6;
            missOrderHandler = handler;
            LOG.i(XorDecoder.decode(new byte[]{}, 129), StringDecoder.decode(new byte[]{}, 84));
        }
    }

    /**
     * Rejects a null or empty list, returns while not ready, and throws if the flag is set without
     * a helper. Completion is sent on the main thread, and an event with all order numbers joined
     * by a separator is reported.
     */
    public void reportMissOrders(final List<String> missCpOrderNos) {
        if (missCpOrderNos == null || missCpOrderNos.isEmpty()) {
            LOG.e(StringDecoder.decode(new byte[]{}, 174), XorDecoder.decode(new byte[]{}, 12));
            return;
        }

        if (!missOrderReady) {
            LOG.e(StringDecoder.decode(new byte[]{}, 199), StringDecoder.decode(new byte[]{}, 235));
            return;
        } else if (missOrderHelper == null) {
            throw new RuntimeException(XorDecoder.decode(new byte[]{}, 207));
        }

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                missOrderHelper.sendComplete(missCpOrderNos);
            }
        });

        final StringBuilder orderNoTag = new StringBuilder();
        for (int i = 0; i < missCpOrderNos.size(); i++) {
            orderNoTag.append(missCpOrderNos.get(i));
            if (i < missCpOrderNos.size() - 1) {
                orderNoTag.append(StringDecoder.decode(new byte[]{}, 189));
            }
        }
        // Evaluated right away on the caller's thread, so the posted sendComplete has not
        // necessarily run yet; the result picks which of two messages is reported.
        final boolean hasUncompleteOrders = missOrderHelper.containsAny(missCpOrderNos);
        if (!TextUtils.isEmpty(orderNoTag.toString())) {
            String message;
            if (hasUncompleteOrders) {
                message = StringDecoder.decode(new byte[]{}, 135);
            } else {
                message = StringDecoder.decode(new byte[]{}, 26);
            }
            PayReporter.reportEvent(context, XorDecoder.decode(new byte[]{}, 166), message, orderNoTag.toString());
        }
    }

    public void onLoginCancel(String reason) {
        LOG.i(XorDecoder.decode(new byte[]{}, 32), StringDecoder.decode(new byte[]{}, 49));
        // resultType 1 reaches the cancel branch of notifyAccountResult, so every account callback
        // gets onVivoAccountLoginCancel and the login preference flag is written as false.
        notifyAccountResult(1, null, -1);
        String[] extDatas = {};
        PayReporter.reportEvent(context, XorDecoder.decode(new byte[]{}, 253), extDatas);
    }

    public void onExitConfirm(String reason) {
        String message = new StringBuilder().append(XorDecoder.decode(new byte[]{}, 184)).append(reason).toString();
        LOG.d(XorDecoder.decode(new byte[]{}, 48), message);
        // Logout with reason 20000 and the confirm callback happen only when an exit is pending.
        // Pay running flags are cleared in every case.
        if (exitCallback != null) {
            requestLogout(20000);
            exitCallback.onExitConfirm();
            exitCallback = null;
        }
        VivoPayManager assist = assistHelper;
        if (assist != null) {
            assist.clearRunningFlags();
        }
    }

    private boolean checkReadyWithError() {
        return checkReady(true);
    }

    /**
     * Returns true only for controller state 0. States other than 0 and 2 log a warning with a
     * stack trace, and show a toast when asked. States other than 0, 1 and 2 also restart the
     * controller on the main thread. It throws when there is no context or the context belongs to
     * another package. Example: state 2 gives false silently; state 3 warns and restarts.
     */
    private boolean checkReady(boolean showToast) {
        if (this.context == null) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 153));
        }
        final int state = loginController.getState();
        if (state != 2 && state != 0) {
            if (showToast) {
                Toast.makeText(context, ResourceHelper.getString(StringDecoder.decode(new byte[]{}, 253)),
                        Toast.LENGTH_SHORT).show();
            }
            String warn = new StringBuilder().append(StringDecoder.decode(new byte[]{}, 41)).append(state).toString();
            Throwable where = new Throwable();
            LOG.w(StringDecoder.decode(new byte[]{}, 215), warn, where);
        }
        if (!isSelfPackage(context)) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 109));
        }
        // The restart is posted instead of run inline, so the caller still gets false at once and
        // the controller starts on the main thread later.
        if (state != 0
                && state != 2
                && state != 1) {
            runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    String message = new StringBuilder()
                            .append(StringDecoder.decode(new byte[]{}, 202))
                            .append(state).toString();
                    LOG.i(StringDecoder.decode(new byte[]{}, 123), message);
                    loginController.start();
                }
            });
        }
        return state == 0;
    }

    /**
     * Always posts, even when called on the main thread, so the action runs after the current
     * work. Before init there is no handler and the action is dropped.
     */
    private void runOnMainThread(Runnable action) {
        if (handler != null) {
            handler.post(action);
        }
    }

    private void showAssistView(String pkgName, int width, int height, boolean isFullscreen,
                                String message) {
        // Both show and hide are sent only when the controller is ready, so requests made while
        // reconnecting are dropped, not queued.
        if (!checkReady(false)) {
            return;
        }
        ShowAssitViewCommand command = new ShowAssitViewCommand();
        command.setCommandParams(width, height, isFullscreen, message);
        CommandClient.getInstance().sendCommandToServer(pkgName, command);
    }

    private void hideAssistViewFor(String targetPackage, long delay, String message) {
        if (!checkReady(false)) {
            return;
        }
        HideAssitViewCommand command = new HideAssitViewCommand();
        command.setCommandParams(delay, message);
        CommandClient.getInstance().sendCommandToServer(targetPackage, command);
    }

    /**
     * Outside plugin mode the view is skipped when the client version is below 1500 or sdkReady is
     * false. Example: no registry entry and version 1400 logs and returns, while a registry entry
     * goes ahead at any version. The view is shown only in state 4, using the cached or stored
     * size.
     */
    private void updateAssistView(String message) {
        LOG.d(StringDecoder.decode(new byte[]{}, 93), XorDecoder.decode(new byte[]{}, 138));

        PluginRegistry registry = PluginRegistry.getInstance();
        boolean pluginMode = registry.getInfoByPackage(context.getPackageName()) != null;
        boolean onlyServiceMode =
                Helpers.getAppVersionCode(context, StringDecoder.decode(new byte[]{}, 117)) < 1500;
        if (!pluginMode && (onlyServiceMode || !sdkReady)) {
            String controlWarn = new StringBuilder().append(StringDecoder.decode(new byte[]{}, 136))
                    .append(pluginMode).append(XorDecoder.decode(new byte[]{}, 37))
                    .append(onlyServiceMode).append(StringDecoder.decode(new byte[]{}, 27)).append(sdkReady)
                    .toString();
            LOG.i(XorDecoder.decode(new byte[]{}, 87), controlWarn);
            return;
        }

        LoginStateNotifier loginNotifier = LoginStateNotifier.getInstance();
        int state = loginNotifier.getState();
        if (state == 4) {
            if (assistViewSize == null) {
                assistViewSize = SdkPreferences.getInstance(context).getAssistViewSize();
            }

            Activity activity = this.getTopActivity();
            // With no current activity the view is treated as fullscreen; otherwise the top
            // activity decides.
            boolean isFullscreen = true;
            if (activity != null) {
                isFullscreen = Helpers.isFullScreen(activity);
            }

            showAssistView(context.getPackageName(), assistViewSize[0], assistViewSize[1],
                    isFullscreen, message);
        }
    }

    private void hideAssistViewUnlessShown(long delay, String message) {
        String logMessage = new StringBuilder().append(StringDecoder.decode(new byte[]{}, 120)).append(message)
                .toString();
        LOG.d(StringDecoder.decode(new byte[]{}, 231), logMessage);
        // The state is read at call time; only the hide command carries the delay, so a return to
        // state 4 after this call does not cancel the hide.
        int state = LoginStateNotifier.getInstance().getState();
        if (state != 4) {
            hideAssistViewFor(context.getPackageName(), delay, message);
        }
    }

    public void onClientEvent(String event) {
    }
}
