/*
 * Process-wide singleton that starts the SDK and stands between the app and a client loaded at
 * runtime. initSdk sets up config, monitoring, activity tracking and the hostname verifier,
 * creates the proxy client, and starts a ClientLoader. The loader's ClientLoadCallback later
 * stores the real and degrade clients back here through the static setters. Callers work through
 * the proxy, whose handler queues calls instead of invoking a client directly. The static
 * accessors that take a manager are how the callback classes and the anonymous handlers reach this
 * object's private state.
 */
package com.vivo.unionsdk.client2;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.check.Bootstrap;
import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.queue.MethodInvokeTask;
import com.vivo.unionsdk.queue.SdkCallQueue;
import com.vivo.unionsdk.dynamic.stability.StabilityMonitor;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.hostname.CertHostnameVerifier;
import com.vivo.unionsdk.login.SdkStartupManager;
import com.vivo.unionsdk.login.state.tracker.ActivityCollector;
import com.vivo.unionsdk.open.MiitIds;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.DoubleCallInterceptor;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class SdkClientManager {
    private SdkClientManager() {
        // The collector exists from construction so that initSdk can register lifecycle tracking;
        // collectActivities later sets it to null.
        mActivityCollector = new ActivityCollector();
    }

    /**
     * Null until ClientLoadCallback stores the loaded client; getClientClassLoader and the proxy
     * handler both check for that.
     */
    private ISdkClient mSdkClient;
    private ISdkClient mProxyClient;
    /**
     * Degrade client from the loader, set by ClientLoadCallback and passed to the call queue in
     * initWithConfig.
     */
    private ISdkClient mLoadedClient;

    private SdkInitCallback mInitCallback;
    private final HostnameVerifier hostnameVerifier = new CertHostnameVerifier(false);
    /**
     * Filled by VivoConfigInfo.appendToMap and putConfig, and a later put for the same key
     * overwrites the earlier value.
     */
    private final Map<String, String> configParams = new HashMap<>();
    private final SdkCallQueue callQueue = new SdkCallQueue();
    /**
     * Calls to these method names go through DoubleCallInterceptor, and sensitiveMethods is a
     * superset of them; both sets are static, so every instance shares them.
     */
    private static final Set<String> blockedMethods = new HashSet<>();
    private static final Set<String> sensitiveMethods = new HashSet<>();

    public static class SingletonHolder {
        /**
         * Holder idiom: INSTANCE is created when the holder class is first initialised, and JVM
         * class initialisation ensures exactly one instance.
         */
        private static final SdkClientManager INSTANCE = new SdkClientManager();

        public static SdkClientManager getInstance() {
            return INSTANCE;
        }
    }

    static {
        blockedMethods.add(StringDecoder.decryptString(new byte[]{}, 109));
        blockedMethods.add(XorDecoder.decode(new byte[]{}, 28));
        blockedMethods.add(StringDecoder.decryptString(new byte[]{}, 174));
        // The copy is taken after all three blocked names are added, so every blocked method is
        // also sensitive; sensitive adds three more names.
        sensitiveMethods.addAll(blockedMethods);
        sensitiveMethods.add(StringDecoder.decryptString(new byte[]{}, 234));
        sensitiveMethods.add(XorDecoder.decode(new byte[]{}, 60));
        sensitiveMethods.add(XorDecoder.decode(new byte[]{}, 192));
    }

    public static SdkClientManager getInstance() {
        return SingletonHolder.getInstance();
    }

    public ISdkClient getProxyClient() {
        // Created on first use, and initSdk calls this early so the proxy exists before loading
        // starts.
        if (mProxyClient == null) {
            mProxyClient = createProxyClient();
        }
        return mProxyClient;
    }

    public ClassLoader getClientClassLoader() {
        // Before a client is loaded, classes resolve through this class's own loader, and
        // afterwards through the loader that defined the client.
        return mSdkClient == null ? SdkClientManager.class.getClassLoader() : mSdkClient.getClass().getClassLoader();
    }

    // Proxy that records every call made on the client in the call queue
    private ISdkClient createProxyClient() {
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                boolean isBlocked = blockedMethods.contains(method.getName());
                // A blocked method is dropped, with null returned and nothing queued, only when
                // the interceptor accepts its full generic signature; otherwise it continues like
                // any other method.
                if (isBlocked && DoubleCallInterceptor.intercept(method.toGenericString())) {
                    String message = XorDecoder.decode(new byte[]{}, 56) + method.toGenericString();
                    LOG.e(XorDecoder.decode(new byte[]{}, 21), message);
                    return null;
                }
                String info = XorDecoder.decode(new byte[]{}, 176) + method.toGenericString()
                        + StringDecoder.decryptString(new byte[]{}, 19) + Helpers.isDynamicEnv();
                LOG.d(XorDecoder.decode(new byte[]{}, 54), info);
                String methodName = method.getName();
                if (TextUtils.equals(StringDecoder.decryptString(new byte[]{}, 25), methodName)) {
                    // One specific method name also reconfigures SdkStartupManager, passing true
                    // and the app type that initSdk stored.
                    SdkStartupManager.getInstance().configure(true, getAppType(SdkClientManager.this));
                }
                if (sensitiveMethods.contains(method.getName())) {
                    // Uses the appContext that initSdk sets, so this depends on initSdk having
                    // run.
                    MiitIds.getDeviceAvalidIds(getAppContext(SdkClientManager.this));
                }
                // Every call that reaches this point is queued with its arguments, whether or not
                // a client is loaded, and the handler never calls the client itself.
                MethodInvokeTask task = new MethodInvokeTask(method, args);
                getCallQueue(SdkClientManager.this).enqueue(task);
                if (getSdkClient(SdkClientManager.this) == null) {
                    String message = StringDecoder.decryptString(new byte[]{}, 120) + method.toGenericString();
                    LOG.w(StringDecoder.decryptString(new byte[]{}, 126), message);
                }
                return null;
            }
        };
        // The proxy is defined in this class's own loader and implements ISdkClient only.
        return (ISdkClient) Proxy.newProxyInstance(SdkClientManager.class.getClassLoader(), new Class[] { ISdkClient.class }, handler);
    }

    /**
     * Stays 1 until initSdk reads the app type from configInfo.
     */
    private int appType = 1;
    private Context appContext;
    private ActivityCollector mActivityCollector;

    public void initSdk(Context applicationContext, String appId, VivoConfigInfo configInfo) {
        Bootstrap.verifyClientInterfaces();
        // ConfigManager must be initialised here, before configureHostnameVerifier reads its
        // values below.
        ConfigManager.getInstance().init(applicationContext);
        StabilityReporter.StabilityRecord record = new StabilityReporter.StabilityRecord();
        // This start time goes into ClientLoadCallback, which measures loadMillis from it.
        long currentTimeMillis = System.currentTimeMillis();
        appContext = applicationContext.getApplicationContext();
        StabilityMonitor.getInstance().start(applicationContext);
        if (mActivityCollector != null) {
            mActivityCollector.registerLifecycle(applicationContext);
        }
        // initWithConfig appends the same config info again, and the later values win.
        configInfo.appendToMap(configParams);
        appType = configInfo.getAppType();
        SdkStartupManager.getInstance().configure(configInfo.isPassPrivacy(), configInfo.getAppType());
        getProxyClient();
        configureHostnameVerifier(applicationContext);

        ClientLoader clientLoader = new ClientLoader();
        clientLoader.startLoad(applicationContext, new ClientLoadCallback(this, clientLoader, record,
                currentTimeMillis, applicationContext, appId, configInfo), configInfo.getAppType());
        // totalMillis is taken right after startLoad returns, so it covers only the work done
        // inside initSdk, not any loading that finishes later in the callback.
        record.totalMillis = System.currentTimeMillis() - currentTimeMillis;
    }

    /**
     * 外部配置参数
     */
    public void putConfig(String key, String val) {
        configParams.put(key, val);
    }

    public void initWithConfig(Context context, String appId, VivoConfigInfo configInfo) {
        // Passes mLoadedClient, which is null until ClientLoadCallback has stored the degrade
        // client, along with a callback that only logs and configInfo's own init callback.
        configInfo.appendToMap(configParams);
        callQueue.init(mLoadedClient, context, appId, configParams, new SdkInitCallback() {
            @Override
            public void onInitFinished() {
                LOG.i(StringDecoder.decryptString(new byte[]{}, 144), XorDecoder.decode(new byte[]{}, 31));
            }
        }, configInfo.getInitCallback());
    }

    // Rejects hosts from the configured list, otherwise delegates to the own verifier
    private void configureHostnameVerifier(Context applicationContext) {
        try {
            // The default verifier is left unchanged when this config value equals a fixed string,
            // or, in the next check, when another value does not contain the app's package name.
            if (TextUtils.equals(ConfigManager.getInstance().getConfig(XorDecoder.decode(new byte[]{}, 53),
                    StringDecoder.decryptString(new byte[]{}, 41)), StringDecoder.decryptString(new byte[]{}, 150))) {
                return;
            }
            if (!ConfigManager.getInstance().getConfig(XorDecoder.decode(new byte[]{}, 123), "")
                    .contains(applicationContext.getPackageName())) {
                return;
            }
            // The host list is read once, so config changes made after this point do not reach the
            // installed verifier.
            final String hostList = ConfigManager.getInstance().getConfig(StringDecoder.decryptString(new byte[]{}, 79), "");
            // The default verifier of HttpsURLConnection is process-wide, so it affects every
            // connection that uses the default.
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostName, SSLSession sslSession) {
                    // The check is a substring match on the whole list string: with the list
                    // "a.example.com,b.example.com", the host "example.com" is also rejected.
                    if (!TextUtils.isEmpty(hostList) && hostList.contains(hostName)) {
                        LOG.e(XorDecoder.decode(new byte[]{}, 131), StringDecoder.decryptString(new byte[]{}, 122));
                        return false;
                    }
                    try {
                        return getHostnameVerifier(SdkClientManager.this).verify(hostName, sslSession);
                    } catch (Exception e) {
                        return false;
                    }
                }
            });
        } catch (Exception e) {
            // A failure while reading config leaves the previous default verifier in place and is
            // only logged.
            LOG.e(XorDecoder.decode(new byte[]{}, 47), XorDecoder.decode(new byte[]{}, 133), e);
        }
    }

    public void setInitCallback(SdkInitCallback callback) {
        this.mInitCallback = callback;
    }

    public void reportInitInfo(Context context, String packageName, String privacyName) {
        HashMap<String, String> initInfo = new HashMap<>();
        initInfo.put(StringDecoder.decryptString(new byte[]{}, 90), StringDecoder.decryptString(new byte[]{}, 214));
        initInfo.put(StringDecoder.decryptString(new byte[]{}, 10), packageName);
        initInfo.put(StringDecoder.decryptString(new byte[]{}, 95), privacyName);
        // The fourth entry takes one of two fixed values, depending on whether packageName equals
        // one fixed name.
        initInfo.put(StringDecoder.decryptString(new byte[]{}, 15),
                TextUtils.equals(XorDecoder.decode(new byte[]{}, 190), packageName) ? StringDecoder.decryptString(new byte[]{}, 182) : StringDecoder.decryptString(new byte[]{}, 114));
        PayReporter.reportWithCommonParams(initInfo, context);
    }

    public SparseArray<ActivityInfo> collectActivities(Context context) {
        // Meant to be called once: it unregisters the collector, returns the activities it
        // gathered, and clears the field, so later calls return an empty SparseArray.
        if (mActivityCollector == null) {
            return new SparseArray<>();
        }
        mActivityCollector.unregisterLifecycle(context);
        SparseArray<ActivityInfo> activityInfoSparseArray = mActivityCollector.getActivities();
        mActivityCollector = null;
        return activityInfoSparseArray;
    }

    public static Set getBlockedMethods() {
        // These return the live static sets rather than copies, so any change to them alters how
        // the proxy handler behaves.
        return blockedMethods;
    }

    public static Set getSensitiveMethods() {
        return sensitiveMethods;
    }

    /**
     * The static setters return their argument and are how ClientLoadCallback writes the clients
     * back into this manager.
     */
    public static ISdkClient setSdkClient(SdkClientManager sdkClientManager, ISdkClient sdkClient) {
        sdkClientManager.mSdkClient = sdkClient;
        return sdkClient;
    }

    public static ISdkClient setLoadedClient(SdkClientManager sdkClientManager, ISdkClient sdkClient) {
        sdkClientManager.mLoadedClient = sdkClient;
        return sdkClient;
    }

    public static HostnameVerifier getHostnameVerifier(SdkClientManager sdkClientManager) {
        return sdkClientManager.hostnameVerifier;
    }

    public static Context getAppContext(SdkClientManager sdkClientManager) {
        return sdkClientManager.appContext;
    }

    public static ISdkClient getSdkClient(SdkClientManager sdkClientManager) {
        return sdkClientManager.mSdkClient;
    }

    public static SdkInitCallback getInitCallback(SdkClientManager sdkClientManager) {
        return sdkClientManager.mInitCallback;
    }

    public static SdkCallQueue getCallQueue(SdkClientManager sdkClientManager) {
        return sdkClientManager.callQueue;
    }

    public static Map getConfigParams(SdkClientManager sdkClientManager) {
        return sdkClientManager.configParams;
    }

    public static int getAppType(SdkClientManager sdkClientManager) {
        return sdkClientManager.appType;
    }
}
