/*
 * Turns a type parameter into one of two prompt dialogs, an agreement dialog or a payment
 * confirmation dialog, and reports outcomes through PayReporter and AuthenticManager. onCreate
 * picks and shows the dialog and attaches a cancel listener that finishes this handler, so any
 * path that calls cancel() on the dialog also closes the handler, while dismiss() does not.
 * onResume clears the dialog's actionTaken guard and finishes early when a mode parameter matches.
 * The decline buttons, the back keys and the payment result end in notifySuccess, or in
 * notifyFailed with a fixed code or the code returned by payment.
 */
package com.vivo.sdkplugin.dialog;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.view.View;

import com.vivo.sdkplugin.command.OrderCommand;
import com.vivo.unionsdk.client2.SdkClientManager;
import com.vivo.unionsdk.login.AuthenticManager;
import com.vivo.unionsdk.login.UnionSdkManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.ui.BaseActivityHandler;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

/**
 * 根据参数弹出对应的提示对话框
 */

public class PromptDialog extends BaseActivityHandler {


    //对话框
    private BaseDialog currentDialog;

    public PromptDialog(Activity activity, Map<String, String> params) {
        super(activity, params);
    }


    /**
     * 打点上报
     */
    public static void reportEvent(Context context, String eventId, String event) {
        // Wraps the single event string in a one-element array for PayReporter.
        PayReporter.reportEvent(context, eventId, new String[]{event});
    }

    @Override
    public void onResume() {
        super.onResume();

        LOG.d(XorDecoder.decode(new byte[]{}, 146), StringDecoder.decryptString(new byte[]{}, 178));
        // Runs on each resume, so after the user returns from the browser the agreement button can
        // open the link again.
        if (this.currentDialog != null)
            this.currentDialog.resetActionTaken();


        // TextUtils.equals accepts a null argument, so a missing mode entry is compared without a
        // separate null check.
        boolean modeMatches = TextUtils.equals((params.get(StringDecoder.decryptString(new byte[]{}, 5))), (XorDecoder.decode(new byte[]{}, 148)));
        if (true == modeMatches) {

            finish();

            AuthenticManager.getInstance().notifyFailed(102);
        }


    }

    @Override
    public void onCreate() {
        super.onCreate();

        String type = params.get(StringDecoder.decryptString(new byte[]{}, 203));

        LOG.d(StringDecoder.decryptString(new byte[]{}, 199), XorDecoder.decode(new byte[]{}, 208) + type);

        // 按类型值选择要弹出的对话框
        String typeValue = String.valueOf(type);
        if (typeValue.equals(XorDecoder.decode(new byte[]{}, 154))) {
            PayReporter.reportEvent(this.activity, XorDecoder.decode(new byte[]{}, 146), new String[0]);
            this.currentDialog = new AgreementDialog(this.activity);
        } else if (typeValue.equals(XorDecoder.decode(new byte[]{}, 162))) {
            PayReporter.reportEvent(this.activity, XorDecoder.decode(new byte[]{}, 220), new String[0]);
            this.currentDialog = new PayConfirmDialog(this.activity);
        } else {
            // An unknown type leaves currentDialog null, so nothing is shown and the failure is
            // reported with code 107.
            finish();
            AuthenticManager.getInstance().notifyFailed(107);
        }



        //弹出界面
        if (this.currentDialog != null) {

            // Any cancel(), including one from the back key, finishes this handler; dismiss()
            // alone does not trigger it.
            this.currentDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialogInterface) {
                    PromptDialog.this.finish();
                }
            });
            currentDialog.show();
        }
    }

    @Override
    public boolean onBackPressed() {
        LOG.d(XorDecoder.decode(new byte[]{}, 159), StringDecoder.decryptString(new byte[]{}, 205));
        return super.onBackPressed();
    }


    @Override
    public int getScreenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }


    /**
     * Agreement prompt: the right button opens a link in a browser and leaves the dialog up, while
     * the left button and the back key decline with code 101 and close the handler through cancel.
     */
    public static class AgreementDialog extends BaseDialog {
        public AgreementDialog(Context context) {
            super(context);
            setupViews();
        }


        //显示界面上的字符
        public void setupViews() {
            setTitleHtml(XorDecoder.decode(new byte[]{}, 20));
            setContentHtml(StringDecoder.decryptString(new byte[]{}, 238));
            // 右侧按钮：用浏览器打开链接
            setRightButtonText(XorDecoder.decode(new byte[]{}, 200)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // actionTaken stops repeated taps from opening more than one browser page
                    // until onResume resets the flag.
                    if (AgreementDialog.this.actionTaken) {
                        return;
                    }
                    AgreementDialog.this.actionTaken = true;
                    reportEvent(getContext(), StringDecoder.decryptString(new byte[]{}, 133), StringDecoder.decryptString(new byte[]{}, 165));

                    // The cast needs the host context to be an Activity; PromptDialog always
                    // builds this dialog with its activity.
                    Helpers.openByBrowser((Activity) AgreementDialog.this.getHostContext(), XorDecoder.decode(new byte[]{}, 207));
                }
            });
            // 左侧按钮
            setLeftButtonText(StringDecoder.decryptString(new byte[]{}, 47)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    //发打点信息
                    reportEvent(getContext(), XorDecoder.decode(new byte[]{}, 69), XorDecoder.decode(new byte[]{}, 100));
                    // notifyFailed is sent before cancel(), which then finishes the handler
                    // through the cancel listener.
                    AuthenticManager.getInstance().notifyFailed(101);

                    //退出页面
                    AgreementDialog.this.cancel();
                }
            });


            LOG.d(XorDecoder.decode(new byte[]{}, 152), XorDecoder.decode(new byte[]{}, 76));
        }

        @Override
        public void onBackPressed() {
            // Dialog.onBackPressed cancels the dialog when it is cancelable, which finishes the
            // handler before the report and code 101 are sent.
            super.onBackPressed();
            reportEvent(getContext(), StringDecoder.decryptString(new byte[]{}, 97), XorDecoder.decode(new byte[]{}, 86));

            AuthenticManager.getInstance().notifyFailed(101);
        }
    }


    /**
     * Payment confirmation: the right button fetches order info and starts payment, while the left
     * button and the back key decline with code 106.
     */
    public static class PayConfirmDialog extends BaseDialog {
        public PayConfirmDialog(Context context) {
            super(context);
            setupViews();
        }

        public void setupViews() {
            setTitleHtml(XorDecoder.decode(new byte[]{}, 162));
            setContentHtml(XorDecoder.decode(new byte[]{}, 199));
            // 右侧按钮：获取支付信息后发起支付
            setRightButtonText(StringDecoder.decryptString(new byte[]{}, 122)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PromptDialog.reportEvent(PayConfirmDialog.this.getContext(), XorDecoder.decode(new byte[]{}, 14), XorDecoder.decode(new byte[]{}, 89));

                    // dismiss() hides the dialog without firing the cancel listener, so the
                    // handler stays alive while payment runs; the later cancel() calls finish it.
                    PayConfirmDialog.this.dismiss();

                    OrderCommand command = new OrderCommand();
                    // The order command is filled from the parameters AuthenticManager currently
                    // holds.
                    command.setParams(AuthenticManager.getInstance().getParams());

                    // The host app's package name is passed along with the command and the
                    // listener.
                    UnionSdkManager.getInstance().bindPayInfoListener(command, new com.vivo.sdkplugin.listener.PayInfoListener() {
                        @Override
                        public void onPayInfo(VivoPayInfo payInfo) {
                            if (payInfo != null) {
                                Activity activity = (Activity) PayConfirmDialog.this.getHostContext();
                                LOG.d(XorDecoder.decode(new byte[]{}, 112), StringDecoder.decryptString(new byte[]{}, 174));

                                SdkClientManager.getInstance().getProxyClient().payV2(activity, payInfo, new VivoPayCallback() {
                                    public void onVivoPayResult(int callbackCode, OrderResultInfo response) {
                                        // A result code of 0 counts as success; any other code is
                                        // passed unchanged to notifyFailed.
                                        if (callbackCode == 0) {
                                            AuthenticManager.getInstance().notifySuccess();
                                        } else {
                                            AuthenticManager.getInstance().notifyFailed(callbackCode);
                                        }
                                        // cancel() still fires the cancel listener after the
                                        // earlier dismiss(), so the handler finishes once payment
                                        // reports back.
                                        PayConfirmDialog.this.cancel();
                                    }
                                });
                            } else {
                                // Without pay info payment never starts, so code 105 is reported
                                // and the handler is closed.
                                AuthenticManager.getInstance().notifyFailed(105);
                                PayConfirmDialog.this.cancel();
                            }
                        }
                    }, PayConfirmDialog.this.getContext().getPackageName());
                }
            });
            // 左侧按钮
            setLeftButtonText(StringDecoder.decryptString(new byte[]{}, 66)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    PromptDialog.reportEvent(PayConfirmDialog.this.getContext(), StringDecoder.decryptString(new byte[]{}, 120), XorDecoder.decode(new byte[]{}, 74));
                    // Here cancel() runs before notifyFailed(106), the reverse of the order used
                    // by the agreement dialog's left button.
                    PayConfirmDialog.this.cancel();
                    AuthenticManager.getInstance().notifyFailed(106);
                }
            });


            LOG.d(StringDecoder.decryptString(new byte[]{}, 169), XorDecoder.decode(new byte[]{}, 224));
        }

        @Override
        public void onBackPressed() {

            // super cancels the dialog, which finishes the handler, before the decline is reported
            // with code 106.
            super.onBackPressed();
            PromptDialog.reportEvent(PayConfirmDialog.this.getContext(), XorDecoder.decode(new byte[]{}, 5), StringDecoder.decryptString(new byte[]{}, 17));
            AuthenticManager.getInstance().notifyFailed(106);
        }
    }

}
