/*
 * Keeps one process-wide config store and refreshes it from a server at most once per interval,
 * then notifies waiting callbacks on the main thread. init must run before the other methods,
 * because it creates the store, the listener list and the main-looper handler. refresh queues the
 * callback and decides whether to skip the request, then either dispatches at once or also calls
 * fetchConfig. fetchConfig saves the parsed map, dispatches and records the update time. The
 * static accessors at the end let the anonymous load listener reach the private state.
 */
package com.vivo.unionsdk.config;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.SdkSettings;
import com.vivo.unionsdk.login.AccountCookieManager;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ConfigManager {

    private Context context;
    private ConfigPreferences configStore;
    /**
     * Callbacks wait here until the next dispatch, which runs them and then clears the list; a
     * Vector synchronizes each single add and clear.
     */
    private List<RefreshCallback> listeners;
    private boolean loading;
    private Handler handler;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public void init(Context context) {
        // The application context is kept so the long-lived singleton does not hold on to a
        // shorter-lived context such as an Activity.
        this.context = context.getApplicationContext();
        configStore = new ConfigPreferences(this.context);
        listeners = new Vector<>();
        // A handler on the main looper makes every dispatch run on the main thread, whichever
        // thread called refresh or delivered the load result.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Requires init to have run first, since configStore is null until then.
     */
    public String getConfig(String key, String defValue) {
        return configStore.getConfig(key, defValue);
    }

    private static long minuteMillis = 60 * 1000;
    /**
     * With the default of 60 minutes the interval is 60 * 60,000 = 3,600,000 ms.
     */
    private static long defaultIntervalMinutes = 60;

    public void refresh(String callingPackage, RefreshCallback callback) {
        LOG.i(StringDecoder.decode(new byte[]{}, 119), StringDecoder.decode(new byte[]{}, 178) + callingPackage);
        if (callback != null) {
            listeners.add(callback);
        }
        String packageList = configStore.getConfig(XorDecoder.decode(new byte[]{}, 164), "");
        // a listed calling package or a still fresh config skips the request
        boolean skipFetch = false;
        // This is a plain substring test, so a package "a.b" also matches a list that contains
        // "a.bc"; a null or empty calling package never skips on this test.
        if (!TextUtils.isEmpty(callingPackage) && packageList.contains(callingPackage)) {
            LOG.i(StringDecoder.decode(new byte[]{}, 175), StringDecoder.decode(new byte[]{}, 122));
            skipFetch = true;
        }
        // A value of 0 means no fetch has succeeded yet, since setLastUpdateTime is only called
        // after a successful load.
        long lastUpdateTime = SdkSettings.getInstance(context).getLastUpdateTime();
        try {
            String interval = configStore.getConfig(StringDecoder.decode(new byte[]{}, 193),
                    String.valueOf(defaultIntervalMinutes));
            // Example: a stored "30" gives 30 * 60,000 = 1,800,000 ms; a value that is not a
            // number throws, and the catch leaves skipFetch as the package test set it, so a fetch
            // can still follow.
            long intervalMillis = Integer.parseInt(interval) * minuteMillis;
            LOG.i(XorDecoder.decode(new byte[]{}, 96), XorDecoder.decode(new byte[]{}, 132) + intervalMillis);
            LOG.i(XorDecoder.decode(new byte[]{}, 31), StringDecoder.decode(new byte[]{}, 221) + lastUpdateTime);
            LOG.i(XorDecoder.decode(new byte[]{}, 149),
                    StringDecoder.decode(new byte[]{}, 246) + System.currentTimeMillis());
            // Example: last update at T with a 3,600,000 ms interval; any call before T +
            // 3,600,000 skips the request.
            if (lastUpdateTime + intervalMillis > System.currentTimeMillis()) {
                skipFetch = true;
            }
        } catch (Exception e) {
            String msg = XorDecoder.decode(new byte[]{}, 222) + e;
            LOG.e(XorDecoder.decode(new byte[]{}, 134), msg);

        }
        // When skipping, the waiting callbacks are released at once and read the values already
        // stored.
        if (skipFetch) {
            dispatchToListeners();
            return;
        }
        // If an earlier fetch succeeded, waiting callbacks are released now using the cached
        // values while the new fetch runs; on the very first run they wait for the fetch to
        // finish.
        if (lastUpdateTime != 0) {
            dispatchToListeners();
        }
        fetchConfig(callingPackage);
    }

    private void dispatchToListeners() {
        // The callbacks run later on the main thread, and the list is cleared after the loop, so
        // each queued callback fires once per dispatch.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (RefreshCallback l : listeners) {
                    l.onRefreshed();
                }
                listeners.clear();
            }
        });
    }

    private void fetchConfig(String callingPackage) {
        Map<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(new byte[]{}, 115), XorDecoder.decode(new byte[]{}, 208));
        params.put(XorDecoder.decode(new byte[]{}, 195), callingPackage);
        params.put(XorDecoder.decode(new byte[]{}, 126), XorDecoder.decode(new byte[]{}, 174));

        // The extra stored value is sent only on Android 10 (API level Q) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ConfigPreferences settings = new ConfigPreferences(context);
            String storedValue = settings.getConfig(XorDecoder.decode(new byte[]{}, 222), "");
            params.put(StringDecoder.decode(new byte[]{}, 127), storedValue);
        }

        params.put(XorDecoder.decode(new byte[]{}, 165), AccountCookieManager.getInstance(context).getLastAccount());
        DataLoadListener loadListener = new DataLoadListener() {
            @Override
            public void onDataLoadFailed(LoadError loadError) {
                // A failed load still dispatches, so queued callbacks are not left waiting; the
                // update time is not touched, so the next refresh tries again.
                String msg = StringDecoder.decode(new byte[]{}, 179) + loadError.toString();
                LOG.i(XorDecoder.decode(new byte[]{}, 131), msg);
                dispatchListeners(ConfigManager.this);
                setLoading(ConfigManager.this, false);
            }

            @Override
            public void onDataLoadSucceeded(ParsedData parsedData) {
                Map<String, String> map = parsedData.getMap();
                if (map != null) {
                    // With a null map nothing is saved, but the dispatch and the new update time
                    // still happen.
                    getConfigStore(ConfigManager.this).saveAll(map);
                }
                dispatchListeners(ConfigManager.this);
                SdkSettings.getInstance(getContext(ConfigManager.this))
                        .setLastUpdateTime(System.currentTimeMillis());
                setLoading(ConfigManager.this, false);
            }
        };
        DataLoader.load(ResourceHelper.configUrl, params, loadListener, new ConfigParser(context));
    }

    public interface RefreshCallback {
        public void onRefreshed();
    }


    /**
     * INSTANCE is created when InstanceHolder is first loaded, and the JVM makes that class
     * initialization thread-safe without locking.
     */
    public static class InstanceHolder {
        private static final ConfigManager INSTANCE = new ConfigManager();

        public static ConfigManager getInstance() {
            return INSTANCE;
        }
    }

    static List getListeners(ConfigManager manager) {
        return manager.listeners;
    }

    static void dispatchListeners(ConfigManager manager) {
        manager.dispatchToListeners();
    }

    static ConfigPreferences getConfigStore(ConfigManager manager) {
        return manager.configStore;
    }

    static Context getContext(ConfigManager manager) {
        return manager.context;
    }

    /**
     * Returns the value just assigned, not the old one.
     */
    static boolean setLoading(ConfigManager manager, boolean loading) {
        return manager.loading = loading;
    }
}
