/*
 * Shows a consent prompt for the user agreement and privacy policy in a dialog-sized activity,
 * with optional tip lines, an age-rating badge and close, decline and accept buttons. onCreate
 * builds the view from Settings and gives each button an integer tag so that the one onClick can
 * switch on it, while the untagged badge is matched by id. Accepting marks the prompt shown in
 * PromptManager, calls the callback's onAgreed, may post a delayed age-limit dialog and finishes.
 * Closing or declining either rejects at once through closeDialog or first opens a second-chance
 * dialog, depending on the value from getAgreementFlag. createSpannableString turns fixed
 * character ranges of a resource string into links opened through SdkManager with companyIndex.
 */
package com.priledex;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;
import app.prompt.PromptManager;
import app.prompt.ui.ScreenDialog;
import app.nativebridge.NativeLogger;
import app.nativebridge.NativeSystemInfo;
import app.image.decode.MainThread;
import app.floatwindow.ScreenUtils;
import app.config.Settings;
import app.sdk.core.SdkManager;
import app.sdk.EventReporter;
import app.sdk.AppSdk;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.jh.gddrmj.vivo.R;

/**
 * 协议dialog展示界面
 */
public class ProtocolDialogActivity extends FragmentActivity implements View.OnClickListener {
    private Button positiveBtn;//同意
    private Button nagativeBtn;//不同意
    private Button closeBtn;//关闭
    private ImageView ageAppropriateTips;
    /**
     * Age level copied from Settings in onCreate. The badge image depends on it, and the badge
     * click uses it to look up the age tips URL. Values outside 1 to 3 hide the badge.
     */
    public int flag = 0;

    /**
     * Reassigned on every showCancelDialog call. Its button listeners read this field, so they act
     * on the most recently created dialog.
     */
    private Dialog cancelDialog;

    /**
     * Set to INVISIBLE while the cancel dialog is on screen and back to VISIBLE when the user
     * returns to the prompt from it.
     */
    private View rootView = null;

    /**
     * Read from the launching intent, defaulting to 0, and passed to every SdkManager open call
     * made by the link spans.
     */
    public int companyIndex = 0;

    private Dialog mLimitDialog;

    /**
     * Delay in milliseconds between accepting and showing the age-limit dialog. The dialog
     * therefore appears 1.5 s after this activity has already called finish.
     */
    private static final long DELAYED_SHOW_AGE_TIP = 1500L;

    private final String TAG = StringDecoder.decrypt(new byte[]{}, 162);

    /**
     * Returning false without calling super skips Activity's own touch handling, so a touch
     * outside the dialog-sized window does not finish the activity.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and does nothing, so the prompt can only be left through its buttons.
        // All other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On a device running Android 8.0 or 8.1, with a target SDK of P or higher, no orientation
        // is requested and a log line is written instead. Every other combination applies the
        // orientation from Settings.
        if(getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.P &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P){
            NativeLogger.log(StringDecoder.decrypt(new byte[]{}, 134), StringDecoder.decrypt(new byte[]{}, 87));
        }else {
            setRequestedOrientation(Settings.getInstance().getOrientation());
        }
        Settings.getInstance().setupActivity(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wb_protocol_dialog);
        rootView = findViewById(R.id.vrc);
        // Stretches the window to the full screen width and wraps its height to the content, then
        // centres it.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
        TextView tip2 = findViewById(R.id.htm);
        TextView tip1 = findViewById(R.id.fuv);
        TextView tip3 = findViewById(R.id.x4f);

        // All three tips start hidden. Only the checks below can reveal them, and any tip that
        // never matches stays gone.
        tip2.setVisibility(View.GONE);
        tip1.setVisibility(View.GONE);
        tip3.setVisibility(View.GONE);
        String[] tipTypes = Settings.getInstance().getTipTypes();
        // When tip types are missing or empty, the first tip is shown as the default.
        if(tipTypes != null && tipTypes.length > 0){
            // Each entry is matched by substring against three markers, so a single entry can
            // reveal several tips. Repeated entries just set the same text again.
            for (int i = 0;i < Settings.getInstance().getTipTypes().length; i++) {
                String free = Settings.getInstance().getTipTypes()[i];
                if(free.contains(StringDecoder.decrypt(new byte[]{}, 106))){
                    tip1.setVisibility(View.VISIBLE);
                    tip1.setText(getResources().getString(R.string.d61)
                            + getResources().getString(R.string.waz));
                }

                if(free.contains(StringDecoder.decrypt(new byte[]{}, 18))){
                    tip2.setVisibility(View.VISIBLE);
                    tip2.setText(getResources().getString(R.string.mnm)
                            + getResources().getString(R.string.qvo));
                }

                if(free.contains(XorDecoder.decode(new byte[]{}, 59))){
                    tip3.setVisibility(View.VISIBLE);
                    tip3.setText(getResources().getString(R.string.o3j)
                            + getResources().getString(R.string.ui8));
                }
            }
        }else{
            tip1.setVisibility(View.VISIBLE);
            tip1.setText(getResources().getString(R.string.d61)
                    + getResources().getString(R.string.waz));
        }

        companyIndex = getIntent().getIntExtra(StringDecoder.decrypt(new byte[]{}, 48), 0);

        TextView protocolTip = findViewById(R.id.d6);
        // Without LinkMovementMethod, taps would not reach the ClickableSpans that
        // createSpannableString adds. Flag 0 selects the offsets for this main text.
        protocolTip.setMovementMethod(LinkMovementMethod.getInstance());
        protocolTip.setText(createSpannableString(0), TextView.BufferType.SPANNABLE);

        closeBtn = findViewById(R.id.hr9);
        // The tags decide what onClick does: 1 is close, 3 is decline and 2 is accept. The badge
        // gets no tag, so its click takes the id branch.
        closeBtn.setTag(1);

        nagativeBtn = findViewById(R.id.juu);
        nagativeBtn.setTag(3);

        positiveBtn = findViewById(R.id.qe_);
        positiveBtn.setTag(2);

        ageAppropriateTips = findViewById(R.id.qkt);

        NativeLogger.log(StringDecoder.decrypt(new byte[]{}, 205),
                XorDecoder.decode(new byte[]{}, 198) + Settings.getInstance().getAgeLevel());

        flag = Settings.getInstance().getAgeLevel();

        // Levels 1, 2 and 3 each choose their own badge drawable. Any other level, including the
        // default 0, hides the badge.
        switch (flag){
            case 1:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources()
                        .getDrawable(R.drawable.hhb));
                break;
            case 2:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources()
                        .getDrawable(R.drawable.vav));
                break;
            case 3:
                ageAppropriateTips.setVisibility(View.VISIBLE);
                ageAppropriateTips.setImageDrawable(getResources()
                        .getDrawable(R.drawable.zyp));
                break;
            default:
                ageAppropriateTips.setVisibility(View.GONE);
                break;
        }

        closeBtn.setOnClickListener(this);
        nagativeBtn.setOnClickListener(this);
        positiveBtn.setOnClickListener(this);
        ageAppropriateTips.setOnClickListener(this);

        int version = getAgreementFlag();
        // The decline button is shown only for values 4, 5 and 6. Because getAgreementFlag maps -1
        // to 6, it is also shown when SdkManager reports -1.
        if (version == 4 || version == 5 || version == 6) {
            nagativeBtn.setVisibility(View.VISIBLE);
        } else {
            nagativeBtn.setVisibility(View.GONE);
        }

        NativeSystemInfo.collect(this);

        EventReporter.report(StringDecoder.decrypt(new byte[]{}, 147));
    }

    @Override
    public void onClick(View v) {
        if(v.getTag() != null) {
            // The cast assumes every tagged view holds an Integer. All tags set in onCreate do.
            int tag = (int) v.getTag();
            switch (tag) {
                // 关闭按钮
                case 1:
                    EventReporter.report(StringDecoder.decrypt(new byte[]{}, 101));
                    int version = getAgreementFlag();
                    // Close opens the second-chance dialog for values 2, 3, 5 and 6 and rejects at
                    // once for any other value. For example, -1 becomes 6 and opens the dialog,
                    // while 4 rejects straight away.
                    if (version == 2 || version == 3 || version == 5 || version == 6) {
                        showCancelDialog(version);
                    } else {
                        closeDialog();
                    }

                    break;
                case 2:
                    EventReporter.report(StringDecoder.decrypt(new byte[]{}, 41));
                    // The prompt is marked shown before the callback runs. A missing callback is
                    // skipped, and the activity still finishes.
                    PromptManager.getInstance(ProtocolDialogActivity.this).markShown();
                    if(PromptManager.getInstance(ProtocolDialogActivity.this).callback != null){
                        PromptManager.getInstance(ProtocolDialogActivity.this).callback.onAgreed();
                    }

                    // The delayed dialog is built on the context from AppSdk rather than on this
                    // activity, which has finished by the time the runnable runs.
                    if(enableEighteenAgeLimit()){
                        MainThread.getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showAgeDialog(AppSdk.getInstance().getContext());
                            }
                        }, DELAYED_SHOW_AGE_TIP);
                    }

                    finish();

                    break;
                case 3:
                    EventReporter.report(StringDecoder.decrypt(new byte[]{}, 129));

                    // This local variable shadows the age-level field of the same name. Only
                    // values 5 and 6 lead to the second-chance dialog here, so decline with 4
                    // rejects at once, unlike close with 2 or 3.
                    int flag = getAgreementFlag();
                    if (flag == 5 || flag == 6) {
                        showCancelDialog(flag);
                    } else {
                        closeDialog();
                    }

                    break;
            }
        }else{
            if(v.getId() == R.id.qkt){
                // The lookup uses the current age level. A null or empty URL makes the tap do
                // nothing.
                String url = Settings.getInstance().getAgeTipsUrl(this, flag);
                if (!TextUtils.isEmpty(url)) {
                    Settings.getInstance().openUrl(this, url);
                }
            }
        }
    }

    private void closeDialog() {
        // PromptManager is reset before onRejected runs. The activity then finishes whether or not
        // a callback exists.
        PromptManager.getInstance(ProtocolDialogActivity.this).reset();
        if(PromptManager.getInstance(ProtocolDialogActivity.this).callback != null){
            PromptManager.getInstance(ProtocolDialogActivity.this).callback.onRejected();
        }
        finish();
    }

    /**
     * The positive button repeats the accept path of onClick. The negative button returns to the
     * prompt unless the value is 3 or 6, in which case it rejects and finishes. The close icon
     * always returns to the prompt. For example, close with value 2 followed by negative brings
     * the prompt back, while value 3 ends with onRejected.
     */
    private void showCancelDialog(final int version) {
        EventReporter.report(XorDecoder.decode(new byte[]{}, 16));

        cancelDialog = createMyDialog(this, "", getString(R.string.syj),
                getString(R.string.peu), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventReporter.report(StringDecoder.decrypt(new byte[]{}, 105));
                        cancelDialog.cancel();
                        PromptManager.getInstance(ProtocolDialogActivity.this).markShown();
                        if(PromptManager.getInstance(ProtocolDialogActivity.this).callback != null){
                            PromptManager.getInstance(ProtocolDialogActivity.this).callback.onAgreed();
                        }
                        if(enableEighteenAgeLimit()){
                            MainThread.getHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    showAgeDialog(AppSdk.getInstance().getContext());
                                }
                            }, DELAYED_SHOW_AGE_TIP);
                        }
                        finish();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventReporter.report(StringDecoder.decrypt(new byte[]{}, 83));
                        if (version != 3 && version != 6) {
                            cancelDialog.cancel();
                            rootView.setVisibility(View.VISIBLE);
                        } else {
                            closeDialog();
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventReporter.report(StringDecoder.decrypt(new byte[]{}, 228));
                        cancelDialog.cancel();
                        rootView.setVisibility(View.VISIBLE);
                    }
                });

        // Back presses and outside touches cannot dismiss this dialog, so one of its three
        // listeners must run to leave it.
        cancelDialog.setCancelable(false);
        cancelDialog.setCanceledOnTouchOutside(false);
        cancelDialog.show();
        // The prompt is hidden only after the dialog is shown. Each return path sets it visible
        // again.
        rootView.setVisibility(View.INVISIBLE);
    }

    private Dialog createMyDialog(Context context, String title,
                                  String positiveTxt, String nagativeTxt, View.OnClickListener positiveClick,
                                  View.OnClickListener nagativeClick, View.OnClickListener closeClick) {
        final Dialog dialog = new ScreenDialog(context, 330.0F, ViewGroup.LayoutParams.WRAP_CONTENT, R.layout.naj, R.style.a02);
        dialog.setContentView(R.layout.naj);

        TextView tvContent = (TextView) dialog.findViewById(R.id.hfc);
        Button btnPositive = (Button) dialog.findViewById(R.id.btn_positive);
        Button btnNagative = (Button) dialog.findViewById(R.id.btn_negative);
        ImageView ivClose = ((AppCompatImageView) dialog.findViewById(R.id.qqn));

        tvContent.setMovementMethod(LinkMovementMethod.getInstance());
        // The dialog body always uses the flag 1 offsets, which match the shorter strings used for
        // this dialog.
        tvContent.setText(createSpannableString(1), TextView.BufferType.SPANNABLE);

        btnPositive.setText(positiveTxt);
        btnNagative.setText(nagativeTxt);

        // A null listener leaves that control without a click handler.
        if (positiveClick != null) {
            btnPositive.setOnClickListener(positiveClick);
        }

        if (nagativeClick != null) {
            btnNagative.setOnClickListener(nagativeClick);
        }

        if (closeClick != null) {
            ivClose.setOnClickListener(closeClick);
        }

        return dialog;

    }

    /**
     * Flag 0 uses the main prompt ranges: agreement 7 to 13, privacy 14 to 20 and extra 21 to 29
     * (end exclusive). Flag 1 uses agreement 2 to 6, privacy 7 to 11 and extra 12 to 18. The
     * privacy range reuses length1. These offsets must fall inside the chosen resource string, or
     * setSpan throws IndexOutOfBoundsException.
     */
    private SpannableStringBuilder createSpannableString(int flag) {
        int length1 = 6;
        int index1 = 7;
        int index2 = 14;
        int length3 = 8;
        int index3 = 21;

        String clickString = Settings.getInstance().getExtraPolicy();
        // An empty or null extra policy selects the two-link text. Otherwise the three-link text
        // is used, and the flag 1 branch below makes the same choice between its own strings.
        String clickString2 = TextUtils.isEmpty(clickString) ? getResources().getString(R.string.oyk) : getResources().getString(R.string.y6h);

        if(flag == 1) {
            length1 = 4;
            index1 = 2;

            index2 = 7;
            index3 = 12;
            length3 = 6;
            clickString2 = TextUtils.isEmpty(clickString) ? getResources().getString(R.string.qhs) : getResources().getString(R.string.vff);
        }

        SpannableStringBuilder textCombination = new SpannableStringBuilder();
        textCombination.append(clickString2);

        // These foreground colours cover the same ranges as the clickable spans, whose
        // updateDrawState sets the drawn colour again.
        if(TextUtils.isEmpty(clickString)) {
            //协议高亮
            textCombination.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decrypt(new byte[]{}, 61))), index1,
                    index1 + length1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            //隐私高亮
            textCombination.setSpan(new ForegroundColorSpan(Color.parseColor(StringDecoder.decrypt(new byte[]{}, 203))), index2,
                    index2 + length1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        } else {
            //协议高亮
            textCombination.setSpan(new ForegroundColorSpan(Color.parseColor(XorDecoder.decode(new byte[]{}, 43))), index1,
                    index1 + length1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            //隐私高亮
            textCombination.setSpan(new ForegroundColorSpan(Color.parseColor(XorDecoder.decode(new byte[]{}, 34))), index2,
                    index2 + length1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            textCombination.setSpan(new ForegroundColorSpan(Color.parseColor(XorDecoder.decode(new byte[]{}, 8))), index3,
                    index3 + length3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        }

        // 协议
        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                EventReporter.report(XorDecoder.decode(new byte[]{}, 180));

                SdkManager.getInstance().openAgreement(ProtocolDialogActivity.this, companyIndex);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Overrides the underline that ClickableSpan draws by default and applies this
                // span's own colour.
                ds.setColor(Color.parseColor(StringDecoder.decrypt(new byte[]{}, 95)));
                ds.setUnderlineText(false);
            }
        };

        textCombination.setSpan(clickableSpan1, index1,
                index1 + length1, 0);

        // 隐私政策
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                SdkManager.getInstance().openPrivacyPolicy(ProtocolDialogActivity.this, companyIndex);

                EventReporter.report(StringDecoder.decrypt(new byte[]{}, 223));
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor(StringDecoder.decrypt(new byte[]{}, 183)));
                ds.setUnderlineText(false);
            }
        };
        textCombination.setSpan(clickableSpan2, index2,
                index2 + length1, 0);

        // The third link is added only when an extra policy exists, which matches the three-link
        // text chosen above.
        if(!TextUtils.isEmpty(clickString)) {
            ClickableSpan clickableSpan3 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    SdkManager.getInstance().openExtraPolicy(ProtocolDialogActivity.this, companyIndex);
                    EventReporter.report(StringDecoder.decrypt(new byte[]{}, 198));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.parseColor(StringDecoder.decrypt(new byte[]{}, 207)));
                    ds.setUnderlineText(false);
                }
            };
            textCombination.setSpan(clickableSpan3, index3,
                    index3 + length3, 0);
        }

        return textCombination;
    }

    private int getAgreementFlag() {
        // A value of -1 is treated as 6. With 6, decline is visible, both close and decline open
        // the second-chance dialog, and that dialog's negative button rejects.
        int version = SdkManager.getInstance().getVersion();
        if (version == -1) {
            version = 6;
        }
        return version;
    }


    /**
     * Returns silently on a null context. It is called only from the delayed runnables that run
     * after accept.
     */
    private void showAgeDialog(Context context) {
        if (context == null) {
            return;
        }

        // Overwrites any earlier limit dialog reference. The button listener cancels whatever this
        // field holds when it is tapped.
        mLimitDialog = new Dialog(context, R.style.xzr);
        LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.pl2, null);
        TextView wbAgeLimitTipBtn = (TextView) view.findViewById(R.id.xh7);
        wbAgeLimitTipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mLimitDialog.cancel();
            }
        });

        mLimitDialog.setContentView(view);
        // Only the button inside the layout can dismiss this dialog, since back presses and
        // outside touches are blocked.
        mLimitDialog.setCancelable(false);
        mLimitDialog.setCanceledOnTouchOutside(false);

        Window window = mLimitDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is 300 dp converted to pixels for this context's density, and the height wraps
        // the content.
        int width = ScreenUtils.dp2px(context, 300.0f);
        lp.width = width;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        mLimitDialog.show();
    }


    private boolean enableEighteenAgeLimit() {
        boolean isEnable = false;
        String needAgeLimit = Settings.getInstance().getValue(StringDecoder.decrypt(new byte[]{}, 197));
        // A missing or empty setting disables the age-limit dialog.
        if(TextUtils.isEmpty(needAgeLimit)) {
            return isEnable;
        }

        // The value is lower-cased with the default locale before the exact comparison, so only
        // differences in letter case are ignored.
        return needAgeLimit.toLowerCase().equals(StringDecoder.decrypt(new byte[]{}, 63));
    }
}
