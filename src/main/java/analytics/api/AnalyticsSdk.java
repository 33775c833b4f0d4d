/*
 * Declares the contract that an analytics backend fulfils for in-game reporting. It covers host
 * application and activity lifecycle hooks, page start and end, item and currency flows (bonus,
 * use, buy, pay), level progress, player level, custom events, account sign-in and sign-off, and
 * upload calls. Abstract methods are left to subclasses, while the methods marked native already
 * have their bodies outside Java and are inherited as they are. The static block calls
 * ktEE.classes3Init0(426) when the class is initialized, so it runs before any instance or method
 * of this type is used.
 */
package analytics.api;

import app.sdk.bridge.core.api.callback.LifecycleListener;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.util.ktEE;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

/**
 * 定义游戏内事件上报回调
 */
public abstract class AnalyticsSdk {
    static {
        ktEE.classes3Init0(426);
    }

    /**
     * Returns a boolean result. The parameter is named activity but typed Context, so any context
     * is accepted.
     */
    public abstract boolean init(Context activity);

    /**
     * The application-level hooks take the Application itself, while the hooks below take the
     * current Activity.
     */
    public abstract void applicationAttachBaseContext(Application application);

    public abstract void applicationOnCreate(Application application);

    public abstract void onCreate(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    /**
     * Passes the request code, result code and result Intent through unchanged from the activity
     * callback.
     */
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * Both page calls identify the page only by its name string.
     */
    public native void onPageStart(String name);
    public native void onPageEnd(String name);

    // 领取道具
    public abstract void bonus(String item, int count, double price, int reason);

    // 领取货币
    public abstract void bonus(double money, int reason);

    // 使用道具
    public abstract void use(String item, int amount, double price);

    // 购买道具
    public abstract void buy(String item, int amount, double price);

    // 货币支付
    public abstract void pay(double amount, String item, int count, double price, int platform);

    /**
     * This overload takes only the order amount, the paid amount and the platform code, with no
     * item details, unlike the five-argument pay above.
     */
    public abstract void pay(double orderAmount, double amount, int platform);

    public abstract void startLevel(String level);

    public abstract void finishLevel(String level, String reason);

    public abstract void failLevel(String level, String reason);

    public abstract void setPlayerLevel(int level);

    /**
     * The three event overloads carry nothing extra, a single label, or a map of string
     * attributes.
     */
    public abstract void event(Context context, String event);

    public abstract void event(Context context, String event, String label);

    public abstract void event(Context context, String event, HashMap<String, String> attributes);

    public native void setAccountId(String accountId);

    public native void trackCustomParameter(String customParameter);

    public native void trackCommonParameter(Map<String, Object> params);


    /**
     * Takes the same inputs as the attribute form of event, plus an int duration.
     */
    public abstract void eventValue(Context context, String event, HashMap<String, String> attributes, int duration);

    public abstract void profileSignIn(String uid);

    /**
     * Adds a provider string in front of the uid taken by the one-argument form.
     */
    public abstract void profileSignIn(String provider, String uid);

    public abstract void profileSignOff();

    public abstract void setDebugMode(boolean debug);

    public native void setFirstLaunchEvent(Context context ,List<String> eventList);
    public native void setDNAnalyticsInitCallBack(LifecycleListener callback);

    public native void realTimeUpload(String uid, HashMap<String, Object> data);

    public native void crashUpload(String variable, HashMap<String, Object> data);


    /**
     * Receives the GL10 handle of the rendering context.
     */
    public abstract void setOpenGLContext(GL10 gl);
}
