/*
 * Chooses the client the SDK hands to a LoadCallback: a client built from a downloaded plugin when
 * config and platform allow it, otherwise one from the built-in ClientPolicyImpl. startLoad stores
 * the callback, schedules a 5-second timeout on the UI thread and runs loadClient on a worker
 * thread. Both paths deliver only while the callback field is non-null and clear it after
 * delivering, so the later one skips delivery. Every policy created also yields a degrade client,
 * which is kept in a field and returned by getDegradeClient.
 */
package com.vivo.unionsdk.client2;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.plugin.PluginLoader;
import com.vivo.unionsdk.update.PluginManager;
import com.vivo.unionsdk.update.UpdateInfo;
import com.vivo.unionsdk.update.check.UpdateChecker;
import com.vivo.unionsdk.dynamic.client.internal.ClientPolicyImpl;
import com.vivo.unionsdk.dynamic.stability.StabilityMonitor;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

public class ClientLoader {
    /**
     * Non-null means no client has been delivered yet for the current startLoad; cleared right
     * after delivery.
     */
    private LoadCallback callback;
    /**
     * Null until a policy is created, then replaced on each creation, so it reflects the most
     * recent plugin or built-in policy.
     */
    private ISdkClient degradeClient;

    /**
     * Used by the timeout, by loadClient when no plugin client exists, and by createClientSafely
     * after an exception.
     */
    private ISdkClient createDefaultClient(Context context, int origin) {
        IClientPolicy policy = new ClientPolicyImpl();
        degradeClient = policy.createDegradeClient(context);

        SdkClientManager sm = SdkClientManager.getInstance();
        SparseArray<ActivityInfo> activities = sm.collectActivities(context);
        return policy.createClient(context, XorDecoder.decode(new byte[]{}, 71), activities, origin);
    }

    public void startLoad(final Context context, final LoadCallback callback, final int origin) {
        this.callback = callback;

        // Falls back to the built-in client if loading has not finished in time
        final SafetyTask timeoutTask = new SafetyTask() {
            @Override
            public void doTask() {
                // A null callback means loadClient already delivered; otherwise this fallback
                // reports result code 3.
                if (ClientLoader.this.callback != null) {
                    ClientLoader.this.callback.onClientLoaded(createDefaultClient(context, origin), 3);
                    ClientLoader.this.callback = null;
                }
            }
        };

        // Delay is in milliseconds, so the fallback runs after 5 seconds unless it is removed
        // first.
        ThreadUtils.runOnUiThread(5000L, timeoutTask);

        ThreadUtils.runOnWorkerThread(new SafetyTask() {
            @Override
            public void doTask() {
                loadClient(context, origin);
                // Runs only after loadClient returns; if loading took longer than 5 seconds, the
                // timeout has already delivered and loadClient found the callback null.
                ThreadUtils.removeFromUiThread(timeoutTask);
            }
        });
    }

    /**
     * Returns null when the plugin cannot be loaded; otherwise the policy class is looked up in
     * the plugin's own class loader and created through its no-argument constructor. Reflection
     * failures propagate to createClientSafely.
     */
    private ISdkClient createPluginClient(Context context, UpdateInfo info, int origin) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
        if (!PluginLoader.loadPlugin(context, info)) {
            return null;
        }
        ClassLoader loader = PluginLoader.createClassLoader(context, info);

        // Passing false defers static initialization until newInstance below.
        Class<?> policyClass = Class.forName(XorDecoder.decode(new byte[]{}, 90), false, loader);
        IClientPolicy policy = (IClientPolicy) policyClass.newInstance();
        degradeClient = policy.createDegradeClient(context);

        SdkClientManager sm = SdkClientManager.getInstance();
        SparseArray<ActivityInfo> activities = sm.collectActivities(context);
        return policy.createClient(context, StringDecoder.decryptString(new byte[]{}, 97), activities, origin);
    }

    public ISdkClient getDegradeClient() {
        return degradeClient;
    }

    private void loadClient(Context context, int origin) {
        ISdkClient client = null;
        ConfigManager cm = ConfigManager.getInstance();
        // TextUtils.equals tolerates null, so a missing config value simply leaves the plugin path
        // disabled.
        boolean enabled = TextUtils.equals(cm.getConfig(XorDecoder.decode(new byte[]{}, 167), XorDecoder.decode(new byte[]{28}, 45)), XorDecoder.decode(new byte[]{}, 238));

        // Minimum platform level for plugins, read from config with M as the fallback; for
        // example, a configured 26 on a level-25 device skips the plugin path.
        int sysVersion = Helpers.stringToInt(ConfigManager.getInstance().getConfig(XorDecoder.decode(new byte[]{}, 216), String.valueOf(Build.VERSION_CODES.M)), Build.VERSION_CODES.M);

        // 1: plugin path not taken, 0: plugin client created, 2: plugin client unavailable
        int result = 1;
        // All three checks must pass; otherwise result stays 1 and the built-in client is used.
        if (Helpers.isThirdApp() && enabled && Build.VERSION.SDK_INT >= sysVersion) {
            if (!Helpers.isVivoMobile()) {
                UpdateChecker.checkUpdate(context);
            }

            PluginManager pm = PluginManager.getInstance(context);
            UpdateInfo info = pm.getUpdateInfo();
            // Without update info, no report is sent and result stays 1.
            if (info != null) {
                LOG.d(StringDecoder.decryptString(new byte[]{}, 84), StringDecoder.decryptString(new byte[]{}, 142) + info.name);
                client = createClientSafely(context, info, origin);

                // createClientSafely returns the built-in client after an exception, so result is
                // 0 there too; 2 arises only when the plugin could not be loaded.
                result = 0;
                if (client == null) {
                    result = 2;
                }
                StabilityReporter.report(context, result, info.name, 1);
            }

        }

        if (client == null) {
            LOG.d(StringDecoder.decryptString(new byte[]{}, 5), XorDecoder.decode(new byte[]{}, 46));
            client = createDefaultClient(context, origin);
        }

        // Skipped when the timeout has already delivered a client.
        if (callback != null) {
            callback.onClientLoaded(client, result);
            callback = null;
        }
    }

    /**
     * Any Throwable from plugin creation is reported without rethrowing and replaced by the
     * built-in client.
     */
    private ISdkClient createClientSafely(Context context, UpdateInfo info, int origin) {
        try {
            return createPluginClient(context, info, origin);
        } catch (Throwable e) {
            StabilityMonitor.getInstance().report(e, false);
        }
        return createDefaultClient(context, origin);
    }

    /**
     * Result codes: 0, 1 and 2 come from loadClient, 3 from the timeout.
     */
    public interface LoadCallback {
        void onClientLoaded(ISdkClient client, int result);
    }
}
