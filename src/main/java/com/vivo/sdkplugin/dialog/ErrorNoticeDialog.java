/*
 * Shows an error notice for an activity handler that is locked to portrait. onCreate takes a
 * message from the params map and shows an ErrorDialog over the activity. The dialog can't be
 * closed by an outside touch, and its own back handler does nothing. Its right button ends the
 * whole process, so closing the notice ends the app rather than returning to a caller.
 */
package com.vivo.sdkplugin.dialog;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.vivo.unionsdk.ui.BaseActivityHandler;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

/**
 * 直接抛出的错误提示，点击确定就退出进程。
 */
public class ErrorNoticeDialog extends BaseActivityHandler {
    public ErrorNoticeDialog(Activity activity, Map<String, String> params) {
        super(activity, params);
    }

    @Override
    public void onResume() {
        super.onResume();
        LOG.d(XorDecoder.decode(new byte[]{}, 104), XorDecoder.decode(new byte[]{}, 29));
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // A missing entry gives null, which setupViews replaces with a default text.
        String ErrMessage = this.params.get(XorDecoder.decode(new byte[]{}, 109));
        new ErrorDialog(this.activity, ErrMessage).show();
    }

    @Override
    public boolean onBackPressed() {
        LOG.d(XorDecoder.decode(new byte[]{}, 136), XorDecoder.decode(new byte[]{}, 189));
        // Returns true without calling super, unlike PromptDialog, which passes back presses on to
        // the base handler.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public int getScreenOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }



    public static class ErrorDialog extends BaseDialog {

        public String message = null;

        public ErrorDialog(Context context, String Message) {
            super(context);
            this.message = Message;
            setupViews();
        }


        /**
         * Same as the base version but builds the view in NOTICE style; it runs inside the base
         * constructor before message is assigned, so it must not read message.
         */
        @Override
        public void initContentView() {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            CommonDialogView dialogView = new CommonDialogView(this.context, CommonDialogView.Style.NOTICE);
            setContentView(dialogView, dialogView.getDefaultLayoutParams());
            this.dialogView = dialogView;
        }

        /**
         * Called from the constructor after super returns, so the text views are already bound and
         * the setters reach real views.
         */
        public void setupViews() {

            setTitleHtml(StringDecoder.decryptString(new byte[]{}, 6));

            // TextUtils.isEmpty covers both a null and an empty message.
            if (TextUtils.isEmpty(this.message)) {
                this.message = XorDecoder.decode(new byte[]{}, 176);
            }
            setContentHtml(this.message);

            // 消息内容
            View contentView = getContentView();
            if (contentView instanceof TextView) {
                // Converts 16dp to pixels for this screen, for example 32px at a density of 2.0;
                // only the left padding gets that value, and the other three sides are set to 0.
                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                        this.context.getResources().getDisplayMetrics());
                contentView.setPadding(px, 0, 0, 0);
            }

            // 右侧按钮：点击后结束当前进程
            setRightButtonText(XorDecoder.decode(new byte[]{}, 126)).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    Helpers.killCurrentProcess();
                }
            });
        }

        // 屏蔽回退键
        @Override
        public void onBackPressed() {

        }
    }
}
