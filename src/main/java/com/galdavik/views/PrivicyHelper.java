/*
 * Decides whether the user must accept the privacy terms. check compares the stored agreement flag
 * and version code with the app's current version code. If the user agreed on this same version,
 * the confirm listener runs at once; otherwise a dialog is shown. The dialog text gets two
 * coloured, clickable phrases that open the user agreement and the privacy policy. Its confirm
 * button runs the confirm listener and saves the current version code with the agreed flag, so any
 * version change asks again. Listeners need to be set before check.
 */
package com.galdavik.views;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;
import app.floatwindow.util.PrefsHelper;
import app.floatwindow.ResourceHelper;
import app.floatwindow.ScreenUtils;
import app.nativebridge.NativeLogger;
import sdk.base.platform.IntentHandler;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class PrivicyHelper {
    private static String SP_VERSION_CODE = "privacy_version_code";
    private static String SP_PRIVACY = "privacy_agreed";
    private static boolean isCheckPrivacy;
    /**
     * These are written by check, and the confirm handler saves whatever currentVersionCode last
     * holds, so check is meant to run before the dialog.
     */
    private static long currentVersionCode;
    private static long versionCode;
    private Context act;
    private OnSweetClickListener mConfirmClickListener;
    private OnSweetClickListener mCancelClickListener;

    public PrivicyHelper(Context context) {
        this.act = context;
    }

    public void check() {
        currentVersionCode = ScreenUtils.getAppVersionCode(this.act);
        // The defaults of 0 and false mean a first run never matches and always shows the dialog.
        versionCode = (Long) PrefsHelper.get(this.act, SP_VERSION_CODE, 0L);
        isCheckPrivacy = (Boolean) PrefsHelper.get(this.act, SP_PRIVACY, Boolean.FALSE);

        // Both conditions are needed: for example, a user who agreed on version 3 but now runs
        // version 4 sees the dialog again.
        if (isCheckPrivacy && versionCode == currentVersionCode) {
            if (this.mConfirmClickListener != null) {
                this.mConfirmClickListener.onClick();
            }
        } else {
            this.showPrivacy();
        }
    }

    public PrivicyHelper setCancelClickListener(OnSweetClickListener cancelClickListener) {
        this.mCancelClickListener = cancelClickListener;
        return this;
    }

    public PrivicyHelper setConfirmClickListener(OnSweetClickListener confirmClickListener) {
        this.mConfirmClickListener = confirmClickListener;
        return this;
    }

    public void showPrivacy() {
        NativeLogger.log(StringDecoder.decryptString(new byte[]{}, 57), XorDecoder.decode(new byte[]{}, 165));
        showPrivacy(true);
    }

    public void showPrivacy(boolean isShow) {
        NativeLogger.log(StringDecoder.decryptString(new byte[]{}, 236), XorDecoder.decode(new byte[]{}, 5));

        final PrivacyDialog dialog = new PrivacyDialog(this.act);
        // The views can be found before show because the PrivacyDialog constructor already called
        // setContentView.
        TextView tv_content = (TextView) dialog.findViewById(ResourceHelper.getId(this.act.getApplicationContext(), XorDecoder.decode(new byte[]{}, 57)));
        TextView tv_title = (TextView) dialog.findViewById(ResourceHelper.getId(this.act.getApplicationContext(), StringDecoder.decryptString(new byte[]{}, 71)));
        TextView dialog_tv_confirm = (TextView) dialog.findViewById(ResourceHelper.getId(this.act.getApplicationContext(), XorDecoder.decode(new byte[]{}, 250)));

        dialog.show();

        String content = this.act.getResources().getString(ResourceHelper.getStringId(this.act.getApplicationContext(), XorDecoder.decode(new byte[]{}, 18)));
        String type1 = this.act.getResources().getString(ResourceHelper.getStringId(this.act.getApplicationContext(), StringDecoder.decryptString(new byte[]{}, 3)));
        String type2 = this.act.getResources().getString(ResourceHelper.getStringId(this.act.getApplicationContext(), StringDecoder.decryptString(new byte[]{}, 231)));

        // Each phrase is located by its first occurrence in the content. Both phrases must appear,
        // since indexOf returns -1 otherwise and the span ranges below become invalid.
        final int index1 = content.indexOf(type1);
        final int index2 = content.indexOf(type2);

        SpannableString spannableString = new SpannableString(content);
        spannableString.setSpan(
                new ForegroundColorSpan(act.getResources()
                        .getColor(ResourceHelper.getColorId(this.act.getApplicationContext(), StringDecoder.decryptString(new byte[]{}, 35)))), index1,
                index1 + type1.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                new ForegroundColorSpan(act.getResources()
                        .getColor(ResourceHelper.getColorId(this.act.getApplicationContext(), XorDecoder.decode(new byte[]{}, 115)))), index2,
                index2 + type2.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Size 18 with dip set to true, so the phrases scale with screen density rather than being
        // raw pixels.
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), index1, index1 + type1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), index2, index2 + type2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Tapping the first phrase opens the user agreement, and updateDrawState drops the default
        // link underline.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                IntentHandler.getInstance().openUserAgreement();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, index1, index1 + type1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The second phrase opens the privacy policy, also without an underline.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                IntentHandler.getInstance().openPrivacyPolicy();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        }, index2, index2 + type2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // A highlight colour of 0 is transparent, which hides the tint left after tapping a link.
        // LinkMovementMethod is what makes the clickable spans respond at all.
        tv_content.setHighlightColor(0);
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setText(spannableString);

        WindowManager wm = ((WindowManager) act.getSystemService(XorDecoder.decode(new byte[]{}, 212)));
        Display defaultDisplay = wm.getDefaultDisplay();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();

        // The dialog is 80 percent of the display width, for example 864 pixels on a 1080 wide
        // screen. The y value shifts it up by 15 percent of the height, for example 288 pixels on
        // a 1920 tall screen.
        params.width = (int) (defaultDisplay.getWidth() * 0.8D);
        params.y = -((int) (defaultDisplay.getHeight() * 0.15D));

        dialog.getWindow().setAttributes(params);

        dialog_tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before the dialog closes and before the agreement is saved.
                if (mConfirmClickListener != null) {
                    mConfirmClickListener.onClick();
                }

                dialog.dismiss();

                // Storing the version with the flag is what lets check skip the dialog until the
                // app's version code changes.
                PrefsHelper.put(act, SP_VERSION_CODE, currentVersionCode);
                PrefsHelper.put(act, SP_PRIVACY, true);
            }
        });
    }

    /**
     * A callback with no arguments, used as the type of both the confirm and the cancel listener.
     */
    public interface OnSweetClickListener {
        void onClick();
    }
}
