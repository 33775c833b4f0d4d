/*
 * Adapts the PayPlatform contract to the union SDK: lifecycle hooks, pay and pay-finish, activity
 * results, user-info reporting and fee-file naming are native, while the Java code prepares shared
 * state. The constructor builds an AsyncState, a one-thread scheduler and four callback objects
 * that live as long as the manager. Fields such as payResultListener, retryCount, readyFlag,
 * finished and initialized are public, so the task and listener classes that hold this manager can
 * read and update them.
 */
package com.game.channel.vivo;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;
import app.sdk.core.auth.AsyncState;
import app.sdk.core.auth.PayInfo;
import app.sdk.core.auth.listener.AuthListener;
import app.sdk.core.callback.InterceptCallback;
import app.intent.handler.OrderInfo;
import app.session.model.Profile;
import app.ui.dialog2.PaySdkController;
import app.ui.dialog2.PanelRef;
import app.sdk.AppSdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.util.ktEE;

import com.sdk.platform.PayPlatform;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class PayManager extends PayPlatform{

    public final int requestCode = 107;
    public final int maxRetries = 3;

    // the decoded value is not kept
    {
        XorDecoder.decode(new byte[]{}, 227);
    }

    public PayInfo payHelper;

    /**
     * A boxed Boolean that starts at false rather than null; assigning null later would make any
     * unboxing throw NullPointerException.
     */
    public Boolean readyFlag = false;

    /**
     * Both tags are decoded once per instance while the fields initialise, before the constructor
     * body runs, and cannot be reassigned.
     */
    public final String keyTag = StringDecoder.decryptString(new byte[]{}, 77);
    public final String channelTag = XorDecoder.decode(new byte[]{}, 184);

    /**
     * Starts as null; PayDialog's constructor calls getDurationMs and getCoverUrl on it, so it
     * must be assigned before a PayDialog is created.
     */
    public PanelRef payResultListener=null;
    /**
     * Starts at 0 for each manager and, being public, can be changed by any holder of the manager.
     */
    public int retryCount=0;

    // 异步状态管理
    public AsyncState stateHolder;
    public ScheduledExecutorService scheduler;

    public boolean finished;
    public boolean initialized;

    public AppSdk.ResultListener resultCallback;
    public AuthListener pendingCallback;

    public VivoPayCallback vivoPayCallback;

    public InterceptCallback listener;

    static {
        ktEE.classes3Init0(496);
    }

    public PayManager() {
        this.stateHolder = new AsyncState();
        // A pool of one thread, so tasks submitted to it run one after another and never
        // concurrently; the thread stays alive until the pool is shut down.
        this.scheduler = Executors.newScheduledThreadPool(1);

        // Each callback is created once here and reused for the lifetime of this manager, and
        // their handlers are native.
        this.resultCallback = new AppSdk.ResultListener() {
            static {
                ktEE.classes3Init0(863);
            }

            @Override
            public native void onResult(int code);
        };

        this.pendingCallback = new AuthListener() {
            static {
                ktEE.classes3Init0(903);
            }

            @Override
            public native void O0O0Oo0();
            @Override
            public native void OOoooO0();
        };
        this.vivoPayCallback = new VivoPayCallback() {
            static {
                ktEE.classes3Init0(3);
            }

            @Override
            public native void onVivoPayResult(int code, OrderResultInfo orderResultInfo);
        };
        this.listener = new InterceptCallback() {
            static {
                ktEE.classes3Init0(358);
            }

            @Override
            public native void O0O0Oo0(OrderInfo orderInfo, Profile profile);
        };
    }

    public final native void ooOoo0();

    @Override
    public native String getFeeInfoFileName();

    /**
     * An inner, non-static class: every PayDialog is tied to an enclosing PayManager and reads
     * that manager's payResultListener.
     */
    public class PayDialog{
        public String titleText=PaySdkController.getInstance().lookup(StringDecoder.decryptString(new byte[]{}, 65));
        /**
         * Field initialisers run before the constructor body, so messageText is set here first and
         * then overwritten in the constructor.
         */
        public String messageText = PaySdkController.getInstance().lookup(XorDecoder.decode(new byte[]{}, 150));

        public ProgressDialog progressDialog;
         public String errorText;
         public String feeText;

         static {
             ktEE.classes3Init0(236);
         }

         public PayDialog(){
          messageText= PaySdkController.getInstance().lookup(XorDecoder.decode(new byte[]{}, 56));
          // Oo0oooo must return non-null, because length() is called on its result right after.
          feeText=Oo0oooo();
          // Text of 64 or more characters is cut to its first 60: a 70-character string keeps 60
          // characters, and a 63-character string is kept whole.
          if(feeText.length()>=64){
           feeText=feeText.substring(0,60);
          }

          double loop= Double.parseDouble(OOoooO0(payResultListener.getDurationMs()));
          String dsid=""+payResultListener.getDurationMs();
          String desc=payResultListener.getCoverUrl();
          payResultListener.getCoverUrl();
          errorText=null;
         }


        public native void O0OOoO();

        public final native String OOoooO0(int i);

    }




    @Override
    public native boolean init(Context context);

    @Override
    public native void onResume(Activity activity);

    @Override
    public native void pay(Activity context, PanelRef listener);

    @Override
    public native void onPayFinish(PanelRef listener);

    public final native boolean Oo0OOO0(Context context);

    public final native void O0O0OOOO();

    public final native String OOO0O0();


    public final native void O0OOO0oo();


    @Override
    public native void onNewIntent(Intent intent);

    public final native void O0o0OOo0();

    public final native void OOo0OO0();

    @Override
    public native void onPause(Activity activity);

    public final native void OOo0OOo0();


    public final native void OOooooO();

    public final native void OoO0OO();

    public final native void o0ooOO0();

    public final native String Oo0oooo();


    public final native void OOoooOO(boolean success, int code);

    @Override
    public native void reportUserGameInfo(String roleId, String userName, int uid,
                                          String coins, String rolename, String gee,
                                          int duration, int userLevel, String extra);

    public final native String o0ooo0O(Context context);

    @Override
    public native int getPayType();

    @Override
    public native int getPayAttribute();

    @Override
    public native void onActivityResult(Activity activity, int requestCode, int resultCode,
                                        Intent data);

    public final native void ooo0O0o0(String orderId);

    public native void oOOo0OO(String msg,int id);

}
