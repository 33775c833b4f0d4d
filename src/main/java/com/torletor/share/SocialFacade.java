/*
 * Keeps a per-instance list of SocialPlatform agents, callback lists, an app id string and init
 * flags behind a native API, many of its methods keyed by a platform int. Results come back
 * through ResultCallback arguments or returned HashMaps. Class init runs ktEE.classes3Init0 before
 * any static field is assigned.
 */
package com.torletor.share;

import ad.sdk.service.ResultCallback;
import ad.sdk.service.StringResultCallback;
import ad.sdk.service.ErrorEventListener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.util.ktEE;

import com.sdk.platform.SocialPlatform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SocialFacade {
    /**
     * Being static final, it must be assigned exactly once, which the static block does with an
     * empty anonymous ArrayList subclass.
     */
    private static final List<String> presetValues;
    /**
     * Null at the end of class init, since the static block assigns null after ktEE.classes3Init0
     * returns.
     */
    private static SocialFacade instance;
    /**
     * CopyOnWriteArrayList copies its array on every add, so iteration works on a snapshot and
     * never throws ConcurrentModificationException; with no initializer it starts null.
     */
    private CopyOnWriteArrayList<StringResultCallback> wxConfigCallbacks;

    /**
     * Created empty for each instance; getAgents hands out this same list, so changes made through
     * it land here.
     */
    private List<SocialPlatform> agents = new ArrayList<SocialPlatform>();
    private List<ErrorEventListener> miniProgramCallbacks;
    /**
     * Every new instance starts with inited false and state 0.
     */
    private boolean inited = false;
    private int state = 0;

    /**
     * volatile makes a write on one thread visible to later reads on other threads, but a
     * read-then-write sequence still needs its own locking.
     */
    private volatile String wxAppid;

    // Gives the task classes access to the agent list.
    public static List getAgents(SocialFacade facade) {
        return facade.agents;
    }

    public static native SocialFacade getInstance();

    public native void init();

    public native void askPeopleForSomething(int shieldType, String[] openids, String titleText, String hitText, int limitTime);

    /**
     * Lifecycle entry points: each takes the Activity plus the extra arguments Android passes to
     * the matching callback, e.g. requestCode, resultCode and Intent for onActivityResult.
     */
    public native void activityOnCreate(Activity activity);

    public native void activityOnDestroy(Activity activity);

    public native void activityOnResume(Activity activity);

    public native void activityOnPause(Activity activity);

    public native void activityOnStop(Activity activity);

    public native void activityOnSaveInstanceState(Activity activity, Bundle outState);

    public native void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public native void activityOnConfigurationChanged(Activity activity, Configuration newConfig);

    public native void activityonStart(Activity activity);

    public native void activityOnNewIntent(Activity activity, Intent intent);

    public native void activityOnRestart(Activity activity);

    public native SocialPlatform getAgent(int platform);

    public native SocialPlatform getDefaultAgent();

    public native void invite(HashMap<String, String> params);

    public native Boolean inviteEnable(HashMap<String, String> params);

    /**
     * Three overloads picked at compile time by argument type: platform alone, platform plus an
     * int state, or platform plus a ResultCallback.
     */
    public native void login(int platform);

    public native void login(int platform, int state);

    public native void login(int platform, ResultCallback callback);

    public native void logout(int platform);

    public native HashMap<String, String> getLoginResult(int platform);

    public native void share(HashMap<String, String> params);

    public native void share(HashMap<String, String> params, ResultCallback callback);

    public native void shareWithDialog(HashMap<String, String> params);

    public native void shareWithDialog(HashMap<String, String> params, ResultCallback callback);

    public native HashMap<String, String> getUserInfo(int platform);

    public native void updateUserInfo(int platform, int state);

    public native void updateUserInfo(int platform, ResultCallback callback);

    public native void setUserInfo(int platform, HashMap<String, String> userInfo);

    public native boolean isSupportSocialAgent(int platform);

    public native boolean isLogined(int platform);

    public native boolean isInited(int platform);

    public native void openWxCustomer(String kfid, String url, ResultCallback callback);

    public native void setWxAppid(String appid);

    public native void launchMiniProgram(int platformPair, String usernamePair, String pathPair);

    public native void dispatchLaunchMiniProgramResult(int code, String username, String extra);

    public native void dispatchLaunchAppResult(String scheme, int code, String username, String extra);

    public native void registerWxConfigCallback(StringResultCallback callback);

    public native void registerMiniProgramCallbacks(ErrorEventListener callback);

    public native void openApplication(int platform);

    public native void launchPage(int platform, String page, String customPath);

    static {
        ktEE.classes3Init0(155);
        presetValues = new ArrayList<String>() {};
        instance = null;
    }

    /**
     * Private overloads resolved by argument type: no argument, a custom path String, or a
     * Context.
     */
    private native void loadNative();

    private native void loadNative(String customPath);

    private native void loadNative(Context context);
}
