/*
 * Keeps one process-wide holder for login state. It records the host app's package name and app
 * type, maps each activity class to an account callback, and sends login, logout and cancel
 * results to every registered callback. Along the way it also persists a logged-in flag and sends
 * reports. init must run first, with a context whose application context is an Application. It
 * installs the lifecycle listener that tracks the resumed login activity and the per-class active
 * flags. openWebPage, hasActiveActivity and the removal of callbacks on destroy all depend on that
 * listener.
 */
package com.vivo.unionsdk.login;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.vivo.sdkplugin.mask.PluginInfo;
import com.vivo.unionsdk.ActivityFilter;
import com.vivo.unionsdk.VivoStatistics;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class LoginManager {
    /**
     * Holds whatever setLoginResult last stored. This class never assigns it any other way.
     */
    private PluginInfo loginResult;
    private static LoginManager instance;
    private Context context;
    private String packageName;
    private int appType;
    /**
     * Keyed by the activity's canonical class name, so registering from a second instance of the
     * same activity class replaces the first callback. The map is created lazily on the first
     * registration.
     */
    private HashMap<String, VivoAccountCallback> accountCallbacks;
    /**
     * Written by every lifecycle callback but never read in this class.
     */
    private boolean activityActive;
    private Activity currentActivity = null;
    /**
     * Per-class flag: set true after a login activity resumes and false after any activity pauses.
     * Entries are never removed.
     */
    private HashMap<String, Boolean> activeStates = new HashMap<>();

    public PluginInfo getLoginResult() {
        return loginResult;
    }

    public boolean hasActiveActivity() {
        // True while at least one login activity class has resumed without a later pause. For
        // example, {A=true, B=false} gives true.
        return activeStates.containsValue(true);
    }

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void init(Context context, VivoConfigInfo info) {
        // Only the first call takes effect. Later calls log a warning and keep the first context,
        // package and app type, so lifecycle callbacks are registered only once.
        if (this.context == null) {
            this.context = context.getApplicationContext();
            packageName = this.context.getPackageName();
            appType = info.getAppType();
            String logMessage = XorDecoder.decode(new byte[]{}, 0x9f) + packageName
                    + app.crypto.text.StringDecoder.decryptString(new byte[]{}, 0x72) + appType;
            LOG.i(app.crypto.text.StringDecoder.decryptString(new byte[]{}, 0x3f), logMessage);
            // If the application context is not an Application, this cast throws
            // ClassCastException.
            registerLifecycleCallbacks((Application) this.context);
        } else {
            LOG.w(
                    XorDecoder.decode(new byte[]{}, 0x7b),
                    XorDecoder.decode(new byte[]{}, 0x1f));
        }
    }

    public void registerCallback(Activity activity, VivoAccountCallback callback) {
        // A null activity is ignored, since the map key comes from its class.
        if (activity == null) {
            return;
        }
        if (accountCallbacks == null) {
            accountCallbacks = new HashMap<>();
        }
        accountCallbacks.put(activity.getClass().getCanonicalName(), callback);
    }

    public void notifyLoginResult(int type, PluginInfo result, int reason) {
        if (context != null) {
            SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // Only a successful login (type 0 with a non-null result) stores true. Logout, cancel,
            // and type 0 with a null result all store false. commit writes synchronously, before
            // any callback runs.
            boolean login = type == 0 && result != null;
            defaultSharedPreferences.edit().putBoolean(XorDecoder.decode(new byte[]{}, 0x88), login).commit();
        }
        if (result != null) {
            // The display name is reported before any callback runs, even when no callbacks are
            // registered.
            VivoStatistics.getInstance(context).report(result.getDisplayName());
        }
        if (accountCallbacks == null) {
            return;
        }
        for (Map.Entry<String, VivoAccountCallback> entry : accountCallbacks.entrySet()) {
            VivoAccountCallback callback = entry.getValue(); //get callback
            if (callback == null) {
                continue;
            }
            if (entry.getKey() != null && entry.getKey() instanceof String) {
                String key = entry.getKey();
                String keyMessage = app.crypto.text.StringDecoder.decryptString(new byte[]{}, 0x0f) + key;
                LOG.d(
                        XorDecoder.decode(new byte[]{}, 0xb5),
                        keyMessage);
            }
            String callbackMessage = XorDecoder.decode(new byte[]{}, 0x11) + callback.toString();
            LOG.d(app.crypto.text.StringDecoder.decryptString(new byte[]{}, 0x43), callbackMessage);
            // Each callback is routed as follows: type 0 with a result goes to login, type 2 goes
            // to logout with the given reason, and anything else, including type 0 with a null
            // result, is treated as a cancel.
            if ( type == 0 && result != null) {//normal
                callback.onVivoAccountLogin(result.getUserName(),result.getOpenId(),result.getToken()); //callback onLogin
                reportLoginEvent(type,result.getDisplayName(),result.getToken());
            } else if (type == 2) { //logout
                callback.onVivoAccountLogout(reason);
            } else {// login cancel
                callback.onVivoAccountLoginCancel();
                // Cancel reports with no id or token. Logout sends no login event at all.
                reportLoginEvent(type,null,null);
            }
        }
    }

    private void reportLoginEvent(int type, String vivoId, String token) {
        // Stays null for type 2, so the report would carry null under that key.
        String result = null;
        if (type == 0) {
            result = XorDecoder.decode(new byte[]{}, 0xdb);
        }else if(type == 2) {

        } else {
            result = StringDecoder.decryptString(new byte[]{}, 0x99);
        }
        HashMap<String,String> map = new HashMap<String,String>();
        map.put(XorDecoder.decode(new byte[]{}, 0xd2),XorDecoder.decode(new byte[]{}, 0xcb));
        map.put(XorDecoder.decode(new byte[]{}, 0x2c),result);
        map.put(StringDecoder.decryptString(new byte[]{}, 0x94),XorDecoder.decode(new byte[]{}, 0xbb));
        // After a successful login, the result's display name is passed as vivoId together with
        // its token.
        PayReporter.reportWithPackageVersion(map,context, appType, packageName, vivoId, token);
    }

    public void reportUserId(String vivoId) {
        // Only whether vivoId is empty is reported, as one of two fixed values. The id itself is
        // not sent.
        PayReporter.reportEvent(context,XorDecoder.decode(new byte[]{}, 0xee),new String[]{TextUtils.isEmpty(vivoId) ? XorDecoder.decode(new byte[]{}, 0x7b) : app.crypto.text.StringDecoder.decryptString(new byte[]{}, 0x8e)});
    }


    public void openWebPage(Activity activity, String url,int loginType) {
        // Only http and https URLs go on; anything else returns silently.
        if (!URLUtil.isNetworkUrl(url)) {
            return ;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        // Values are passed as strings, and 1001 is the same on every call.
        params.put(XorDecoder.decode(new byte[]{}, 0x2e), 1001+"");
        params.put(app.crypto.text.StringDecoder.decryptString(new byte[]{}, 0xe2), url);
        params.put(app.crypto.text.StringDecoder.decryptString(new byte[]{}, 0x8f), loginType+"");
        // Prefers the login activity last resumed over the caller's activity. The package name
        // below still comes from the caller's activity.
        Activity target = currentActivity == null ? activity : currentActivity;

        JumpUtils.jumpToClientActivity(target,
                app.crypto.text.StringDecoder.decryptString(new byte[]{}, 0x3e),
                activity.getPackageName(),params);
    }

    public void setLoginResult (PluginInfo loginResult) {
        this.loginResult = loginResult;
    }

    private void registerLifecycleCallbacks(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Every lifecycle event except a login activity resuming clears activityActive.
                activityActive = false;
            }

            @Override
            public void onActivityStarted(Activity activity) {
                activityActive = false;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only activities accepted by ActivityFilter become current or are marked active.
                if (ActivityFilter.isLoginActivity(activity.getClass().getCanonicalName())) {
                    currentActivity = activity;
                    activityActive = true;
                    activeStates.put(activity.getClass().getCanonicalName(), true);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                activityActive = false;
                // Marks any pausing class inactive. This adds a false entry even for classes that
                // were never marked active.
                activeStates.put(activity.getClass().getCanonicalName(), false);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityActive = false;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                activityActive = false;
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activityActive = false;
                // Compared by instance, so destroying a different activity leaves the tracked one
                // in place.
                if (currentActivity == activity) {
                    currentActivity = null;
                }

                if (accountCallbacks != null) {
                    // Removes the callback registered under this activity's class name, whichever
                    // instance registered it.
                    accountCallbacks.remove(activity.getClass().getCanonicalName());
                }
            }
        });
    }
}
