/*
 * Builds and sends analytics reports with app, device and SDK details attached. reportEvent is the
 * static entry point: it makes sure a parameter map exists, lets fillReportParams add common
 * fields and finish with addDeviceIds, then passes the map to ReportSender.send. The target is
 * chosen by appType. fillReportParams reaches the process-wide ReportManager, created on first use
 * from the application context, for a device UUID that is cached in memory and persisted through
 * ConfigStore. The instance also starts a background HandlerThread whose Handler is exposed
 * through getHandler. addDeviceIds can be called on its own and decides, from the package name and
 * other map entries, which device identifiers to add.
 */
package com.vivo.unionsdk.report;

import OOO0o.OOoooO0.OOoooO0.O0O0Oo0.O0O0Oo0.O0O0Oo0;
import OOO0o.OOoooO0.OOoooO0.O0O0Oo0.O0O0Oo0.OOoooO0;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.vivo.sdkplugin.mask.PluginInfo;
import com.vivo.sdkplugin.mask.PluginRegistry;
import com.vivo.unionsdk.ConfigStore;
import com.vivo.unionsdk.channel.ChannelInfoManager;
import com.vivo.unionsdk.deviceid.DeviceIdInfo;
import com.vivo.unionsdk.deviceid.IdPreferences;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientManager;
import com.vivo.unionsdk.login.SdkStartupManager;
import com.vivo.unionsdk.net.ReportSender;
import com.vivo.unionsdk.open.IdInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class ReportManager {
    /**
     * Package names for which addDeviceIds adds no identifiers; filled once by the instance
     * initializer of an anonymous ArrayList subclass.
     */
    private static final List<String> blockedValues = new ArrayList<String>() {
        {
            add(OOoooO0.O0O0Oo0(new byte[]{}, 61));
            add(OOoooO0.O0O0Oo0(new byte[]{}, 187));
            add(O0O0Oo0.O0O0Oo0(new byte[]{}, 1));
            add(OOoooO0.O0O0Oo0(new byte[]{}, 155));
            add(O0O0Oo0.O0O0Oo0(new byte[]{}, 154));
            add(O0O0Oo0.O0O0Oo0(new byte[]{}, 24));
            add(OOoooO0.O0O0Oo0(new byte[]{}, 232));
            add(O0O0Oo0.O0O0Oo0(new byte[]{}, 105));
            add(O0O0Oo0.O0O0Oo0(new byte[]{}, 43));
            add(O0O0Oo0.O0O0Oo0(new byte[]{}, 48));
            add(O0O0Oo0.O0O0Oo0(new byte[]{}, 173));
            add(O0O0Oo0.O0O0Oo0(new byte[]{}, 172));
        }
    };
    /**
     * Single shared instance, assigned only inside getInstance while holding the class lock.
     */
    private static ReportManager instance;
    private Context appContext;
    /**
     * Empty until getUuid first fills it.
     */
    private String deviceUuid;
    private Handler workHandler;

    private ReportManager(Context context) {
        this.appContext = context;
        // The thread is started before its Looper is read, since getLooper waits for a started
        // thread; nothing here quits it, so it lives as long as the process.
        HandlerThread handlerThread = new HandlerThread(OOoooO0.O0O0Oo0(new byte[]{}, 146));
        handlerThread.start();
        this.workHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * Stores the application context, so a passed Activity is not kept alive by the singleton; the
     * first caller's context is used and later ones are ignored, and that first context must be
     * non-null.
     */
    public static synchronized ReportManager getInstance(Context context) {
        ReportManager reportManager;
        synchronized (ReportManager.class) {
            if (instance == null) {
                instance = new ReportManager(context.getApplicationContext());
            }
            reportManager = instance;
        }
        return reportManager;
    }

    public Handler getHandler() {
        return this.workHandler;
    }

    public static void reportEvent(HashMap<String, String> params, Context context, int appType, String packageName, String appName, String versionName, boolean withChannel) {
        String target;
        if (params == null) {
            params = new HashMap<>();
        }
        fillReportParams(params, context, appType, packageName, appName, versionName, withChannel);
        // appType 0 selects one target and every other value the other; fillReportParams also
        // writes the same appType into the map.
        if (appType == 0) {
            target = OOoooO0.O0O0Oo0(new byte[]{}, 108);
        } else {
            target = OOoooO0.O0O0Oo0(new byte[]{}, 71);
        }
        // The caller's map is filled in place, so a non-null map passed in ends up holding every
        // added entry.
        ReportSender.send(target, params, null, null);
    }

    public String getUuid() {
        // Lookup order is memory, then ConfigStore, then a new random UUID that is written back,
        // so once stored the same value is reused across launches.
        if (TextUtils.isEmpty(this.deviceUuid)) {
            this.deviceUuid = ConfigStore.getInstance(this.appContext).getDeviceUuid();
            if (TextUtils.isEmpty(this.deviceUuid)) {
                this.deviceUuid = UUID.randomUUID().toString();
                ConfigStore.getInstance(this.appContext).setDeviceUuid(this.deviceUuid);
            }
        }
        return this.deviceUuid;
    }

    private static void fillReportParams(HashMap<String, String> params, Context context, int appType, String packageName, String appName, String versionName, boolean withChannel) {
        if (params == null) {
            params = new HashMap<>();
        }
        // With no app name, the plugin registry supplies display and version names; if the package
        // is not registered, the host package stands in for the name and versionName stays as
        // passed.
        if (TextUtils.isEmpty(appName)) {
            PluginInfo infoByPackage = PluginRegistry.getInstance().getInfoByPackage(packageName);
            if (infoByPackage != null) {
                appName = infoByPackage.getDisplayName();
                versionName = infoByPackage.getVersionName();
            } else {
                appName = PluginRegistry.getInstance().getHostPackage();
            }
        }
        String productName = Device.getProductName();
        params.put(O0O0Oo0.O0O0Oo0(new byte[]{}, 160), productName);
        // Creates the singleton with this context if no earlier call has.
        String uuid = getInstance(context).getUuid();
        params.put(OOoooO0.O0O0Oo0(new byte[]{}, 127), uuid);
        String timestamp = String.valueOf(System.currentTimeMillis());
        params.put(O0O0Oo0.O0O0Oo0(new byte[]{}, 30), timestamp);
        // The Date string depends on the default locale and time zone; a failure building it is
        // logged and the report continues without that entry.
        String dateKey = O0O0Oo0.O0O0Oo0(new byte[]{}, 240);
        try {
            params.put(dateKey, String.valueOf(new Date(System.currentTimeMillis())));
        } catch (Throwable e) {
            LOG.i(OOoooO0.O0O0Oo0(new byte[]{}, 84), e.toString());
        }
        String formatPackageVersion = Helpers.formatPackageVersion(context);
        params.put(OOoooO0.O0O0Oo0(new byte[]{}, 73), formatPackageVersion);
        params.put(O0O0Oo0.O0O0Oo0(new byte[]{}, 163), String.valueOf(appType));
        params.put(O0O0Oo0.O0O0Oo0(new byte[]{}, 243), packageName);
        params.put(O0O0Oo0.O0O0Oo0(new byte[]{}, 40), OOoooO0.O0O0Oo0(new byte[]{}, 47));
        params.put(O0O0Oo0.O0O0Oo0(new byte[]{}, 17), appName);
        params.put(O0O0Oo0.O0O0Oo0(new byte[]{}, 21), versionName);
        // The version code is added only while SdkStartupManager reports enabled; concatenation
        // with "" turns the number into a string.
        if (SdkStartupManager.getInstance().isEnabled()) {
            String versionCode = "" + Helpers.getAppVersionCode(context, OOoooO0.O0O0Oo0(new byte[]{}, 71));
            params.put(OOoooO0.O0O0Oo0(new byte[]{}, 239), versionCode);
        }
        params.put(OOoooO0.O0O0Oo0(new byte[]{}, 160), String.valueOf(Build.VERSION.SDK_INT));
        params.put(O0O0Oo0.O0O0Oo0(new byte[]{}, 199), O0O0Oo0.O0O0Oo0(new byte[]{}, 153) + DynamicClientManager.getInstance().getVersion());
        // Channel info is opt-in per call through withChannel.
        if (withChannel) {
            params.put(OOoooO0.O0O0Oo0(new byte[]{}, 99), ChannelInfoManager.getInstance().getChannelInfo());
        }
        addDeviceIds(params, context);
    }

    public static void addDeviceIds(HashMap<String, String> params, Context context) {
        DeviceIdInfo extendedInfo;
        String packageName = params.get(O0O0Oo0.O0O0Oo0(new byte[]{}, 243));
        // Nothing is added for a package listed in blockedValues; a null or empty package name
        // still passes.
        if (TextUtils.isEmpty(packageName) || !blockedValues.contains(packageName)) {
            String forcedValue = params.get(OOoooO0.O0O0Oo0(new byte[]{}, 34));
            // A package equal to either value tested here gets identifiers only when the map
            // already carries a non-empty value under the key read above; otherwise the skip is
            // logged.
            if (!TextUtils.equals(packageName, OOoooO0.O0O0Oo0(new byte[]{}, 91)) && !TextUtils.equals(packageName, OOoooO0.O0O0Oo0(new byte[]{}, 64)) || !TextUtils.isEmpty(forcedValue)) {
                int sdkInt = Build.VERSION.SDK_INT;
                // Build.VERSION_CODES.P is API 28; from there on, identifiers come from
                // Device.getDeviceAvalidIds.
                if (sdkInt >= Build.VERSION_CODES.P) {
                    IdInfo deviceAvalidIds = Device.getDeviceAvalidIds(context);
                    if (deviceAvalidIds != null) {
                        String vaid = deviceAvalidIds.getVaid();
                        params.put(OOoooO0.O0O0Oo0(new byte[]{}, 26), vaid);
                        // Only the DeviceIdInfo subtype carries an OAID; for other IdInfo types
                        // the value starts empty and falls back to the one stored in
                        // IdPreferences, which itself defaults to "".
                        if (deviceAvalidIds instanceof DeviceIdInfo) {
                            extendedInfo = (DeviceIdInfo) deviceAvalidIds;
                        } else {
                            extendedInfo = null;
                        }
                        String defaultValue = "";
                        String oaid = extendedInfo != null ? extendedInfo.getOaid() : defaultValue;
                        if (TextUtils.isEmpty(oaid)) {
                            oaid = new IdPreferences(context).getString(OOoooO0.O0O0Oo0(new byte[]{}, 133), defaultValue);
                        }
                        params.put(O0O0Oo0.O0O0Oo0(new byte[]{}, 200), oaid);
                    } else {
                        // When no identifier info is returned, two keys are still written as empty
                        // strings.
                        params.put(O0O0Oo0.O0O0Oo0(new byte[]{}, 115), "");
                        params.put(O0O0Oo0.O0O0Oo0(new byte[]{}, 131), "");
                    }
                }
                // The IMEI is added only with a non-null context, the default shared preference
                // flag tested here set to true, and an SDK below Build.VERSION_CODES.Q (API 29);
                // every branch then returns.
                if (context != null) {
                    if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean(O0O0Oo0.O0O0Oo0(new byte[]{}, 93), false)) {
                        if (sdkInt < Build.VERSION_CODES.Q) {
                            String imei = Device.getImei(context);
                            params.put(O0O0Oo0.O0O0Oo0(new byte[]{}, 231), imei);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            LOG.i(O0O0Oo0.O0O0Oo0(new byte[]{}, 197), OOoooO0.O0O0Oo0(new byte[]{}, 201));
            return;
        }
        LOG.i(OOoooO0.O0O0Oo0(new byte[]{}, 179), O0O0Oo0.O0O0Oo0(new byte[]{}, 158));
    }
}
