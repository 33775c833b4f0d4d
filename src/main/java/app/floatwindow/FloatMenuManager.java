/*
 * Shows a draggable floating ball over the game's main activity, with a popup menu beside it that
 * holds agreement, privacy, email, more-games, music and notice buttons. showFloat checks every
 * five seconds, up to a retry cap, until the current activity matches the configured main
 * activity. showFloatView then builds the ball, inflates the menu into a PopupWindow, shows the
 * menu invisibly once so it gets measured, and later opens it once on its own. Opening the menu
 * schedules a Timer task that closes it and hides the ball five seconds later; pending tasks sit
 * in a queue so a tap can cancel them. All state is static, and the showed flag lets the ball be
 * built only once per process.
 */
package app.floatwindow;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;
import app.nativebridge.NativeLogger;
import app.image.decode.MainThread;
import app.sdk.AppSdk;
import app.sdk.storage.StorageHelper;
import app.config.Settings;
import app.constants.ChannelType;
import sdk.base.platform.IntentHandler;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galdavik.views.TipHelper;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

// 悬浮菜单
public class FloatMenuManager {
    static {
        // Static initializers run in textual order when the class loads, so TAG is set before any
        // other static code can read it. Assigning this blank final in a block placed above its
        // declaration is legal Java.
        TAG = XorDecoder.decode(new byte[]{}, 201);
    }

    /**
     * Delay in milliseconds, counted from building the views, before firstShowFloat is called on
     * the ball.
     */
    public static final long FIRST_SHOW_TIME = 3000L;
    /**
     * Cleared by dismissPopWindow and refreshed from the popup's isShowing during drag moves. The
     * ball's click handler reads it to decide between closing and opening the menu.
     */
    private static boolean isShowingPopMenu;
    /**
     * Cached result of checkChannel. Zero means not yet detected; -1 is never stored, so a failed
     * detection probes again on the next call.
     */
    private static int mCurrentChannel;
    /**
     * Horizontal and vertical offsets passed to showAsDropDown with the ball as anchor.
     * initDefaultXy and the click handler recompute them.
     */
    private static int mFloatXOff;
    private static int mFloatYOff;
    /**
     * Number of showFloat calls so far, compared with MAX_INIT_TIMES.
     */
    private static int mInitTimes = 0;
    /**
     * Ball edge length in dp; initShowForSize converts it to pixels for a square ball.
     */
    public static int mFlotViewSize = 55;
    private static FloatView mFloatView;
    private static final String TAG;
    /**
     * Gap in pixels between the ball and the menu, on whichever side the menu opens.
     */
    private static final int mFlotViewSpace = 10;
    private static ImageView mPrivacyImg;
    private static TextView mPrivacyTxt;
    private static View mBtnEmail;
    private static View mBtnMoreGame;
    private static ImageView mEmailImg;
    private static TextView mEmailTxt;
    private static View mBtnMusic;
    private static ImageView mMoreGameImg;
    private static ImageView mNotiveImg;
    /**
     * Delay each scheduled dismiss task waits before closing the menu.
     */
    public static final long POP_WINDOW_DISMISS_TIME = 5000L;
    /**
     * Delay passed to hiddenFloat2 after the menu closes.
     */
    public static final long FLOAT_VIEW_HIDDEN_TIME = 1000L;
    /**
     * Holds every dismiss task scheduled since the last clear, so a tap can cancel all of them.
     * Tasks stay in the queue after running until clearPopWindowDismissQeque empties it.
     */
    private static ConcurrentLinkedQueue<TimerTask> mPopWindowDismissQeque = new ConcurrentLinkedQueue<>();
    private static ImageView mMusicImg;
    private static View mUnionDialogView;
    private static View mContentView;
    /**
     * Created in initPopWindow; every method that touches it must run after that call.
     */
    private static PopupWindow mUnionPopWindow;

    /**
     * showFloat returns on its tenth call, so at most nine delayed activity checks are posted.
     */
    private static final int MAX_INIT_TIMES = 10;
    /**
     * One Timer thread runs all dismiss tasks. They reach the UI through dismissPopWindow, which
     * posts to the main thread.
     */
    private static Timer mTimer = new Timer();
    private static ImageView mAgreeImg;
    private static TextView mNotiveTxt;
    private static TextView mAgreeTxt;
    private static TextView mMoreGameTxt;
    private static TextView mMusicTxt;
    /**
     * Set by showFloatView just before it posts the build step and never reset, so the ball and
     * menu are built at most once.
     */
    private static boolean showed;
    private static View mBtnPrivacy;
    private static View mBtnNotice;
    private static View mBtnAgreement;

    /**
     * Starts at 2; initPopMenuVisible adds one for each optional button it reveals, and
     * adjustMenuViewSize reads the total.
     */
    private static int mVisibleCnt = 2;

    /**
     * Shrinks icons and labels as more buttons share the menu. Five or more buttons get 18dp icons
     * and size 7 text, exactly four get 22dp and 10, and fewer get 25dp and 12. Example: with
     * email and music revealed the count is 4, so icons are 22dp. It must run after initView has
     * looked up the views and after initPopMenuVisible has set the count.
     */
    private static void adjustMenuViewSize() {
        int iconSize = dip2px(AppSdk.getInstance().getContext(), 25.0f);
        int textSize = 12;
        if(FloatMenuManager.mVisibleCnt >= 5) {
            iconSize = dip2px(AppSdk.getInstance().getContext(), 18.0f);
            textSize = 7;
        }
        else if(FloatMenuManager.mVisibleCnt >= 4) {
            iconSize = dip2px(AppSdk.getInstance().getContext(), 22.0f);
            textSize = 10;
        }

        // Each LayoutParams is changed and then set again so the view is laid out at the new size.
        ViewGroup.LayoutParams layoutParam1 = FloatMenuManager.mMusicImg.getLayoutParams();
        layoutParam1.width = iconSize;
        layoutParam1.height = iconSize;
        FloatMenuManager.mMusicImg.setLayoutParams(layoutParam1);
        ViewGroup.LayoutParams layoutParam2 = FloatMenuManager.mAgreeImg.getLayoutParams();
        layoutParam2.width = iconSize;
        layoutParam2.height = iconSize;
        FloatMenuManager.mAgreeImg.setLayoutParams(layoutParam2);
        ViewGroup.LayoutParams layoutParam3 = FloatMenuManager.mPrivacyImg.getLayoutParams();
        layoutParam3.width = iconSize;
        layoutParam3.height = iconSize;
        FloatMenuManager.mPrivacyImg.setLayoutParams(layoutParam3);
        ViewGroup.LayoutParams layoutParam4 = FloatMenuManager.mEmailImg.getLayoutParams();
        layoutParam4.width = iconSize;
        layoutParam4.height = iconSize;
        FloatMenuManager.mEmailImg.setLayoutParams(layoutParam4);
        ViewGroup.LayoutParams layoutParam5 = FloatMenuManager.mMoreGameImg.getLayoutParams();
        layoutParam5.width = iconSize;
        layoutParam5.height = iconSize;
        FloatMenuManager.mMoreGameImg.setLayoutParams(layoutParam5);
        ViewGroup.LayoutParams layoutParam6 = FloatMenuManager.mNotiveImg.getLayoutParams();
        layoutParam6.width = iconSize;
        layoutParam6.height = iconSize;
        FloatMenuManager.mNotiveImg.setLayoutParams(layoutParam6);

        // setTextSize with a plain number uses scaled-pixel units.
        FloatMenuManager.mAgreeTxt.setTextSize(textSize);
        FloatMenuManager.mPrivacyTxt.setTextSize(textSize);
        FloatMenuManager.mEmailTxt.setTextSize(textSize);
        FloatMenuManager.mMoreGameTxt.setTextSize(textSize);
        FloatMenuManager.mNotiveTxt.setTextSize(textSize);
        FloatMenuManager.mMusicTxt.setTextSize(textSize);
    }

    /**
     * Probes for class names in a fixed order, and the first one present decides the channel,
     * which is then cached. If none is present it returns -1.
     */
    private static int checkChannel() {
        if(FloatMenuManager.mCurrentChannel > 0) {
            return FloatMenuManager.mCurrentChannel;
        }
        if(FloatMenuManager.checkClass(StringDecoder.decryptString(new byte[]{}, 12))) {
            FloatMenuManager.mCurrentChannel = ChannelType.CHANNEL_OPPO;
            return ChannelType.CHANNEL_OPPO;
        }
        if(FloatMenuManager.checkClass(StringDecoder.decryptString(new byte[]{}, 88))) {
            FloatMenuManager.mCurrentChannel = ChannelType.CHANNEL_VIVO;
            return ChannelType.CHANNEL_VIVO;
        }
        if(FloatMenuManager.checkClass(XorDecoder.decode(new byte[]{}, 122))) {
            FloatMenuManager.mCurrentChannel = ChannelType.CHANNEL_HUAWEI;
            return ChannelType.CHANNEL_HUAWEI;
        }
        if(FloatMenuManager.checkClass(StringDecoder.decryptString(new byte[]{}, 246))) {
            FloatMenuManager.mCurrentChannel = ChannelType.CHANNEL_XIAOMI;
            return ChannelType.CHANNEL_XIAOMI;
        }
        if(FloatMenuManager.checkClass(StringDecoder.decryptString(new byte[]{}, 87))) {
            FloatMenuManager.mCurrentChannel = ChannelType.CHANNEL_HONOR;
            return ChannelType.CHANNEL_HONOR;
        }
        // This result is not cached, so each later call probes all classes again.
        return -1;
    }

    /**
     * Class.forName loads and initializes the class. Catching Throwable turns both a missing class
     * and linkage or initializer errors into false.
     */
    private static boolean checkClass(String className) {
        boolean result;
        try {
            Class.forName(className);
            result = true;
        }
        catch(Throwable ignore) {
            result = false;
        }
        return result;
    }

    /**
     * True when the activity's runtime class name equals either the decoded configured main
     * activity or a second decoded preset key. Both values, and the raw setting, are logged before
     * the comparison.
     */
    private static boolean checkGameActivity(Activity activity) {
        String clazzName = activity.getClass().getName();
        String svMainActivity = Settings.getInstance().getMainActivity();
        String mainActivity = StorageHelper.getInstance().decodeKey(svMainActivity);
        String newPresetKey = StorageHelper.getInstance().decodeKey(XorDecoder.decode(new byte[]{}, 128));
        NativeLogger.log(XorDecoder.decode(new byte[]{}, 208), StringDecoder.decryptString(new byte[]{}, 23) + clazzName + StringDecoder.decryptString(new byte[]{}, 148) + svMainActivity + XorDecoder.decode(new byte[]{}, 8) + newPresetKey + StringDecoder.decryptString(new byte[]{}, 184) + mainActivity);
        return clazzName.equals(mainActivity) || clazzName.equals(newPresetKey);
    }

    /**
     * Cancels each pending dismiss task and then empties the queue. Cancelling a task that already
     * ran does nothing, so leftover entries are harmless.
     */
    private static void clearPopWindowDismissQeque() {
        if(FloatMenuManager.mPopWindowDismissQeque.isEmpty()) {
        }
        else {
            for(TimerTask task: FloatMenuManager.mPopWindowDismissQeque) {
                if(task == null) {
                    continue;
                }
                task.cancel();
            }

            FloatMenuManager.mPopWindowDismissQeque.clear();
        }
    }

    /**
     * Multiplies by screen density and adds 0.5 before truncating, which rounds positive values to
     * the nearest pixel. Example: density 2.75 and 25dp give 68.75 + 0.5 = 69.25, which becomes
     * 69.
     */
    private static int dip2px(Context context, float dipValue) {
        return ((int)((context.getResources().getDisplayMetrics().density * dipValue) + 0.5f));
    }

    /**
     * Posted to the main thread because Timer tasks call it from the Timer thread. The flag is
     * cleared only when the popup was actually showing.
     */
    public static void dismissPopWindow() {
        MainThread.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(FloatMenuManager.mUnionPopWindow.isShowing()) {
                    FloatMenuManager.mUnionPopWindow.dismiss();
                    FloatMenuManager.isShowingPopMenu = false;
                }
            }
        });
    }

    /**
     * Four seconds after initPopWindow, opens the menu once at the stored offsets unless the ball
     * is hidden, then schedules an automatic dismissal in either case. By then the 1500 ms
     * dismissal from initShowForSize has already closed the invisible measuring pass.
     */
    private static void firstShow() {
        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!FloatMenuManager.mFloatView.isHidden()) {
                    NativeLogger.log(StringDecoder.decryptString(new byte[]{}, 231), StringDecoder.decryptString(new byte[]{}, 178) + FloatMenuManager.mFloatXOff + XorDecoder.decode(new byte[]{}, 57) + FloatMenuManager.mFloatYOff);
                    FloatMenuManager.popMenu(FloatMenuManager.mFloatXOff, FloatMenuManager.mFloatYOff);
                }

                FloatMenuManager.schedule();
            }
        }, 4000);
    }

    /**
     * Each call builds a new task. When it runs on the Timer thread, it posts the popup close and
     * then asks the ball to hide after FLOAT_VIEW_HIDDEN_TIME.
     */
    private static TimerTask genDismissTask() {
        return new TimerTask() {
            public void run() {
                FloatMenuManager.dismissPopWindow();
                FloatMenuManager.mFloatView.hiddenFloat2(FloatMenuManager.FLOAT_VIEW_HIDDEN_TIME);
            }
        };
    }

    /**
     * Measured size of the menu view; it reads 0 until the view has been laid out in the popup.
     */
    public static int getPopMenuHeight() {
        return FloatMenuManager.mUnionDialogView.getHeight();
    }

    public static int getPopMenuWidth() {
        return FloatMenuManager.mUnionDialogView.getWidth();
    }

    /**
     * Prefers the current activity and falls back to the last one. The Pair's flag is false, with
     * no activity, when neither exists or the chosen one is finishing or destroyed.
     */
    private static Pair<Boolean, Activity> getRunningActivity() {
        Activity target = AppSdk.getInstance().getCurrentActivity();
        if(target == null) {
            NativeLogger.log(XorDecoder.decode(new byte[]{}, 166), XorDecoder.decode(new byte[]{}, 93));
            target = AppSdk.getInstance().getLastActivity();
            if(target == null) {
                NativeLogger.log(StringDecoder.decryptString(new byte[]{}, 124), StringDecoder.decryptString(new byte[]{}, 115));
                return new Pair<>(Boolean.FALSE, null);
            }
        }

        if(target.isFinishing()) {
            NativeLogger.log(XorDecoder.decode(new byte[]{}, 255), StringDecoder.decryptString(new byte[]{}, 245));
            return new Pair<>(Boolean.FALSE, null);
        }

        // isDestroyed only exists from API 17. The version test short-circuits so older devices
        // never call it.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && target.isDestroyed()) {
            NativeLogger.log(StringDecoder.decryptString(new byte[]{}, 233), StringDecoder.decryptString(new byte[]{}, 46));
            return new Pair<>(Boolean.FALSE, null);
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && target.isDestroyed()) {
            NativeLogger.log(StringDecoder.decryptString(new byte[]{}, 225), StringDecoder.decryptString(new byte[]{}, 64));
            return new Pair<>(Boolean.FALSE, null);
        }

        return new Pair<>(Boolean.TRUE, target);
    }

    /**
     * Places the menu beside the ball, to its left when the ball sits on the right edge and to its
     * right otherwise.
     */
    private static void initDefaultXy() {
        if(FloatMenuManager.mFloatView.isRightFloat()) {
            NativeLogger.log(XorDecoder.decode(new byte[]{}, 199), XorDecoder.decode(new byte[]{}, 58));
            FloatMenuManager.mFloatXOff = -(FloatMenuManager.mUnionDialogView.getWidth() + FloatMenuManager.mFlotViewSpace);
        }
        else {
            NativeLogger.log(StringDecoder.decryptString(new byte[]{}, 164), StringDecoder.decryptString(new byte[]{}, 225));
            FloatMenuManager.mFloatXOff = FloatMenuManager.mFloatView.mWidth + FloatMenuManager.mFlotViewSpace;
        }

        // showAsDropDown places content below the anchor, so subtracting the ball height lifts the
        // menu to the ball's top, and half the height difference centres it. Example: a 150 px
        // ball and a 300 px menu give -150 + -(150)/2 = -225. Integer division truncates odd
        // differences toward zero.
        FloatMenuManager.mFloatYOff = -FloatMenuManager.mFloatView.mHeight + -(FloatMenuManager.mUnionDialogView.getHeight() - FloatMenuManager.mFloatView.getHeight()) / 2;
        NativeLogger.log(StringDecoder.decryptString(new byte[]{}, 100), StringDecoder.decryptString(new byte[]{}, 60) + FloatMenuManager.mFloatXOff + XorDecoder.decode(new byte[]{}, 142) + FloatMenuManager.mFloatYOff + XorDecoder.decode(new byte[]{}, 29) + FloatMenuManager.mFloatView.mWidth + StringDecoder.decryptString(new byte[]{}, 110) + FloatMenuManager.mFloatView.mHeight + StringDecoder.decryptString(new byte[]{}, 189) + FloatMenuManager.mUnionDialogView.getWidth() + StringDecoder.decryptString(new byte[]{}, 31) + FloatMenuManager.mUnionDialogView.getHeight() + StringDecoder.decryptString(new byte[]{}, 226) + FloatMenuManager.mFloatView.isRightFloat());
    }

    /**
     * Toggles the menu. Pending dismissals are cancelled first so an old timer cannot close a menu
     * that was just opened. An open menu is closed and the ball hidden; a closed one is reopened
     * at fresh offsets and gets a new five-second dismissal.
     */
    private static void initFloatViewOnClick() {
        FloatMenuManager.mFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NativeLogger.log(StringDecoder.decryptString(new byte[]{}, 59), StringDecoder.decryptString(new byte[]{}, 235) + FloatMenuManager.isShowingPopMenu);
                FloatMenuManager.clearPopWindowDismissQeque();
                if(FloatMenuManager.isShowingPopMenu) {
                    FloatMenuManager.dismissPopWindow();
                    FloatMenuManager.mFloatView.hiddenFloat2(FloatMenuManager.FLOAT_VIEW_HIDDEN_TIME);
                    return;
                }

                FloatMenuManager.clearPopWindowDismissQeque();
                if(FloatMenuManager.mFloatView.isRightFloat()) {
                    // The horizontal offset is recomputed on every tap because dragging may have
                    // moved the ball to the other edge. The vertical offset keeps its last value.
                    FloatMenuManager.mFloatXOff = -(FloatMenuManager.mUnionDialogView.getWidth() + FloatMenuManager.mFlotViewSpace);
                    NativeLogger.log(XorDecoder.decode(new byte[]{}, 147), StringDecoder.decryptString(new byte[]{}, 88) + FloatMenuManager.mFloatXOff + XorDecoder.decode(new byte[]{}, 124) + FloatMenuManager.mFloatYOff);
                }
                else {
                    FloatMenuManager.mFloatXOff = FloatMenuManager.mFloatView.mWidth + FloatMenuManager.mFlotViewSpace;
                    NativeLogger.log(StringDecoder.decryptString(new byte[]{}, 71), XorDecoder.decode(new byte[]{}, 251) + FloatMenuManager.mFloatXOff + StringDecoder.decryptString(new byte[]{}, 49) + FloatMenuManager.mFloatYOff);
                }

                // A hidden ball gets no menu, but the dismiss task is still scheduled below.
                if(!FloatMenuManager.mFloatView.isHidden()) {
                    FloatMenuManager.popMenu(FloatMenuManager.mFloatXOff, FloatMenuManager.mFloatYOff);
                }

                FloatMenuManager.schedule();
            }
        });
    }

    /**
     * Reveals optional buttons. Email shows on the first two channels probed, or whenever the
     * config value is non-empty. More games shows only on the first channel. Music depends on
     * MusicManager.openBgMusic, and notice depends on isShowNotice. Each reveal adds one to
     * mVisibleCnt, which is never reset, so this relies on running once.
     */
    private static void initPopMenuVisible() {
        int channel = FloatMenuManager.checkChannel();
        String srcEmptyOverride = IntentHandler.getInstance().getConfigVigameValue(StringDecoder.decryptString(new byte[]{}, 86));
        if(channel == ChannelType.CHANNEL_OPPO || channel == ChannelType.CHANNEL_VIVO || !TextUtils.isEmpty(srcEmptyOverride)) {
            FloatMenuManager.mBtnEmail.setVisibility(View.VISIBLE);
            ++FloatMenuManager.mVisibleCnt;
        }

        if(channel == ChannelType.CHANNEL_OPPO) {
            FloatMenuManager.mBtnMoreGame.setVisibility(View.VISIBLE);
            ++FloatMenuManager.mVisibleCnt;
        }

        if(MusicManager.openBgMusic()) {
            ++FloatMenuManager.mVisibleCnt;
            FloatMenuManager.mBtnMusic.setVisibility(View.VISIBLE);
        }

        if(FloatMenuManager.isShowNotice()) {
            ++FloatMenuManager.mVisibleCnt;
            FloatMenuManager.mBtnNotice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the menu popup and starts the first-show timer. The order matters: initView must fill
     * the button fields before anything reads them, and the touch interceptor needs the popup and
     * ball that exist by the time it fires.
     */
    private static void initPopWindow() {
        Context context = AppSdk.getInstance().getContext();
        // Dismisses the menu shortly after a touch outside the popup
        View.OnTouchListener outsideTouchListener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false for every other event lets the popup handle taps on its own
                    // buttons normally.
                    if(MotionEvent.ACTION_OUTSIDE != event.getAction()) {
                        return false;
                    }

                    NativeLogger.log(StringDecoder.decryptString(new byte[]{}, 241), StringDecoder.decryptString(new byte[]{}, 15));
                    // Waits 200 ms and checks again that the ball is visible and the popup still
                    // open before closing it, so a tap that already closed the menu is not handled
                    // twice. The ball then hides after 50 ms.
                    MainThread.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            NativeLogger.log(StringDecoder.decryptString(new byte[]{}, 170), XorDecoder.decode(new byte[]{}, 128));
                            if(!FloatMenuManager.mFloatView.isHidden() && FloatMenuManager.mUnionPopWindow.isShowing()) {
                                FloatMenuManager.dismissPopWindow();
                                FloatMenuManager.mFloatView.hiddenFloat2(50);
                            }
                        }
                    }, 200);
                    return true;
                }

        };
        // The layout id is looked up by name at runtime. Inflating with a null parent drops the
        // root's XML layout params, and the popup's WRAP_CONTENT sizing applies instead.
        FloatMenuManager.mUnionDialogView = LayoutInflater.from(context).inflate(ResourceHelper.getLayoutId(context, XorDecoder.decode(new byte[]{}, 238)), null, false);

        FloatMenuManager.initView(FloatMenuManager.mUnionDialogView);
        // The final false makes the popup non-focusable, so key input stays with the game while
        // the menu is open.
        FloatMenuManager.mUnionPopWindow = new PopupWindow(FloatMenuManager.mUnionDialogView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        FloatMenuManager.mUnionPopWindow.setOutsideTouchable(true);
        FloatMenuManager.mUnionPopWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        FloatMenuManager.mUnionPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Before the popup first shows it, the view has no size. The posted work waits until the
        // view is attached by initShowForSize's showing, so initDefaultXy reads measured sizes.
        FloatMenuManager.mUnionDialogView.post(new Runnable() {
            @Override
            public void run() {
                FloatMenuManager.initDefaultXy();
            }
        });
        FloatMenuManager.mUnionPopWindow.setTouchInterceptor(outsideTouchListener);
        FloatMenuManager.firstShow();
    }

    /**
     * Sizes the ball to mFlotViewSize dp square, then briefly shows the menu invisibly below the
     * content view so it gets laid out and measured. It is dismissed 1500 ms later. This must
     * follow initPopWindow, which creates the popup and view it uses.
     */
    private static void initShowForSize() {
        int floatSize = dip2px(AppSdk.getInstance().getContext(), FloatMenuManager.mFlotViewSize);
        FloatMenuManager.mFloatView.initFloat(floatSize, floatSize);
        FloatMenuManager.mFloatView.setClickable(false);
        // Half the screen height keeps the measuring pass well inside the activity's bounds.
        int yOff = FloatMenuManager.mFloatView.mScreenHeight / 2;
        FloatMenuManager.mUnionPopWindow.showAsDropDown(FloatMenuManager.mContentView, 0, yOff);
        FloatMenuManager.mUnionDialogView.setVisibility(View.INVISIBLE);
        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                FloatMenuManager.dismissPopWindow();
            }
        }, 1500);
    }

    /**
     * Resolves each view id by resource name at runtime, then stores the views in the static
     * fields. A view of the wrong type in the layout would make the casts throw
     * ClassCastException. The visibility and size passes run only after every lookup, because both
     * dereference these fields.
     */
    private static void initView(View mUnionDialogView) {
        int agreementId = ResourceHelper.getId(AppSdk.getInstance().getContext(), XorDecoder.decode(new byte[]{}, 230));
        int emailId = ResourceHelper.getId(AppSdk.getInstance().getContext(), XorDecoder.decode(new byte[]{}, 182));
        int moreGameId = ResourceHelper.getId(AppSdk.getInstance().getContext(), XorDecoder.decode(new byte[]{}, 137));
        int privacyId = ResourceHelper.getId(AppSdk.getInstance().getContext(), XorDecoder.decode(new byte[]{}, 41));
        int musicId = ResourceHelper.getId(AppSdk.getInstance().getContext(), StringDecoder.decryptString(new byte[]{}, 147));
        int musicImgId = ResourceHelper.getId(AppSdk.getInstance().getContext(), XorDecoder.decode(new byte[]{}, 201));
        int noticeId = ResourceHelper.getId(AppSdk.getInstance().getContext(), StringDecoder.decryptString(new byte[]{}, 10));
        int agreeImgId = ResourceHelper.getId(AppSdk.getInstance().getContext(), StringDecoder.decryptString(new byte[]{}, 180));
        int privacyImgId = ResourceHelper.getId(AppSdk.getInstance().getContext(), StringDecoder.decryptString(new byte[]{}, 147));
        int emailImgId = ResourceHelper.getId(AppSdk.getInstance().getContext(), StringDecoder.decryptString(new byte[]{}, 99));
        int moreGameImgId = ResourceHelper.getId(AppSdk.getInstance().getContext(), XorDecoder.decode(new byte[]{}, 229));
        int noticeImgId = ResourceHelper.getId(AppSdk.getInstance().getContext(), XorDecoder.decode(new byte[]{}, 48));
        int agreeTxtId = ResourceHelper.getId(AppSdk.getInstance().getContext(), XorDecoder.decode(new byte[]{}, 35));
        int privacyTxtId = ResourceHelper.getId(AppSdk.getInstance().getContext(), XorDecoder.decode(new byte[]{}, 241));
        int emailTxtId = ResourceHelper.getId(AppSdk.getInstance().getContext(), StringDecoder.decryptString(new byte[]{}, 65));
        int moreGameTxtId = ResourceHelper.getId(AppSdk.getInstance().getContext(), XorDecoder.decode(new byte[]{}, 125));
        int noticeTxtId = ResourceHelper.getId(AppSdk.getInstance().getContext(), XorDecoder.decode(new byte[]{}, 57));
        int musicTxtId = ResourceHelper.getId(AppSdk.getInstance().getContext(), XorDecoder.decode(new byte[]{}, 63));
        FloatMenuManager.mBtnAgreement = mUnionDialogView.findViewById(agreementId);
        FloatMenuManager.mBtnEmail = mUnionDialogView.findViewById(emailId);
        FloatMenuManager.mBtnMoreGame = mUnionDialogView.findViewById(moreGameId);
        FloatMenuManager.mBtnPrivacy = mUnionDialogView.findViewById(privacyId);
        FloatMenuManager.mBtnMusic = mUnionDialogView.findViewById(musicId);
        FloatMenuManager.mBtnNotice = mUnionDialogView.findViewById(noticeId);
        FloatMenuManager.mMusicImg = (ImageView) mUnionDialogView.findViewById(musicImgId);
        FloatMenuManager.mAgreeImg = (ImageView) mUnionDialogView.findViewById(agreeImgId);
        FloatMenuManager.mPrivacyImg = (ImageView) mUnionDialogView.findViewById(privacyImgId);
        FloatMenuManager.mEmailImg = (ImageView) mUnionDialogView.findViewById(emailImgId);
        FloatMenuManager.mMoreGameImg = (ImageView) mUnionDialogView.findViewById(moreGameImgId);
        FloatMenuManager.mNotiveImg = (ImageView) mUnionDialogView.findViewById(noticeImgId);
        FloatMenuManager.mAgreeTxt = (TextView) mUnionDialogView.findViewById(agreeTxtId);
        FloatMenuManager.mPrivacyTxt = (TextView) mUnionDialogView.findViewById(privacyTxtId);
        FloatMenuManager.mEmailTxt = (TextView) mUnionDialogView.findViewById(emailTxtId);
        FloatMenuManager.mMoreGameTxt = (TextView) mUnionDialogView.findViewById(moreGameTxtId);
        FloatMenuManager.mNotiveTxt = (TextView) mUnionDialogView.findViewById(noticeTxtId);
        FloatMenuManager.mMusicTxt = (TextView) mUnionDialogView.findViewById(musicTxtId);

        FloatMenuManager.initPopMenuVisible();
        FloatMenuManager.adjustMenuViewSize();
        FloatMenuManager.mBtnAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatMenuManager.dismissPopWindow();
                IntentHandler.getInstance().openUserAgreement();
            }
        });
        // The music toggle keeps the menu open. It cancels pending dismissals and schedules a
        // fresh one, and the callback swaps the label and icon to match the new state.
        FloatMenuManager.mBtnMusic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatMenuManager.clearPopWindowDismissQeque();
                FloatMenuManager.schedule();
                MusicManager.openMusicSw(new MusicManager.MusicCallback() {
                    @Override
                    public void onMusic(boolean open) {
                        if(open) {
                            FloatMenuManager.mMusicTxt.setText(XorDecoder.decode(new byte[]{}, 5));
                            FloatMenuManager.mMusicImg.setImageResource(ResourceHelper.getDrawableId(AppSdk.getInstance().getContext(), StringDecoder.decryptString(new byte[]{}, 148)));
                            return;
                        }

                        FloatMenuManager.mMusicTxt.setText(XorDecoder.decode(new byte[]{}, 136));
                        FloatMenuManager.mMusicImg.setImageResource(ResourceHelper.getDrawableId(AppSdk.getInstance().getContext(), XorDecoder.decode(new byte[]{}, 212)));
                    }
                });
            }
        });
        FloatMenuManager.mBtnEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatMenuManager.dismissPopWindow();
                // The override value wins over the manual one, and if both are empty a fixed
                // default is shown instead.
                String emailManual = IntentHandler.getInstance().getConfigVigameValue(StringDecoder.decryptString(new byte[]{}, 137));
                String emailOverride = IntentHandler.getInstance().getConfigVigameValue(XorDecoder.decode(new byte[]{}, 17));
                if(!TextUtils.isEmpty(emailOverride)) {
                    emailManual = emailOverride;
                }

                if(TextUtils.isEmpty(emailManual)) {
                    emailManual = StringDecoder.decryptString(new byte[]{}, 209);
                }

                // The tip is attached to the current activity rather than the one the ball was
                // built on.
                new TipHelper(AppSdk.getInstance().getCurrentActivity()).showTip(XorDecoder.decode(new byte[]{}, 196), emailManual);
            }
        });
        FloatMenuManager.mBtnMoreGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatMenuManager.dismissPopWindow();
                IntentHandler.getInstance().openMoreGame();
            }
        });
        FloatMenuManager.mBtnPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatMenuManager.dismissPopWindow();
                IntentHandler.getInstance().openPrivacyPolicy();
            }
        });
        FloatMenuManager.mBtnNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FloatMenuManager.dismissPopWindow();
                FloatMenuManager.showNoticeDialog(AppSdk.getInstance().getCurrentActivity());
            }
        });
    }

    /**
     * False for a missing or empty setting; otherwise a case-insensitive match against one fixed
     * string.
     */
    public static boolean isShowNotice() {
        String src = Settings.getInstance().getValue(StringDecoder.decryptString(new byte[]{}, 68));
        if(TextUtils.isEmpty(src)) {
            return false;
        }

        return src.equalsIgnoreCase(StringDecoder.decryptString(new byte[]{}, 87));
    }

    /**
     * Makes the view visible again after the invisible measuring pass and applies the menu
     * background. The popup is shown and then resized to the view's measured size only when
     * ScreenUtils.isLowerThenAndroid7 is false; otherwise nothing is shown. isShowingPopMenu is
     * not set here.
     */
    private static void popMenu(int xOff, int yOff) {
        FloatMenuManager.mUnionDialogView.setVisibility(View.VISIBLE);
        int backgroundId = ResourceHelper.getDrawableId(AppSdk.getInstance().getContext(), StringDecoder.decryptString(new byte[]{}, 57));
        FloatMenuManager.mUnionDialogView.setBackgroundResource(backgroundId);
        if(!ScreenUtils.isLowerThenAndroid7()) {
            FloatMenuManager.mUnionPopWindow.showAsDropDown(mFloatView,xOff,yOff);
            FloatMenuManager.mUnionPopWindow.update(mFloatView,xOff,yOff,FloatMenuManager.mUnionDialogView.getWidth(),FloatMenuManager.mUnionDialogView.getHeight());
            NativeLogger.log(XorDecoder.decode(new byte[]{}, 122), XorDecoder.decode(new byte[]{}, 189) + xOff + StringDecoder.decryptString(new byte[]{}, 84) + yOff + StringDecoder.decryptString(new byte[]{}, 182) + FloatMenuManager.mUnionDialogView.getWidth() + XorDecoder.decode(new byte[]{}, 158) + FloatMenuManager.mUnionDialogView.getHeight());
        }
    }

    /**
     * Each call adds one more task. Earlier tasks still fire unless a caller cleared the queue
     * first, as the click and music handlers do.
     */
    private static void schedule() {
        TimerTask task = FloatMenuManager.genDismissTask();
        FloatMenuManager.mPopWindowDismissQeque.add(task);
        FloatMenuManager.mTimer.schedule(task, FloatMenuManager.POP_WINDOW_DISMISS_TIME);
    }

    // 显示球
    public static void showFloat() {
        // Each call counts one attempt. At the cap it stops; otherwise it checks the running
        // activity five seconds later.
        ++FloatMenuManager.mInitTimes;
        if(FloatMenuManager.mInitTimes >= FloatMenuManager.MAX_INIT_TIMES) {
            return;
        }

        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                Pair<Boolean, Activity> running = FloatMenuManager.getRunningActivity();
                // With no usable activity the chain ends here without another retry.
                if(!running.first) {
                    return;
                }

                Activity activity = running.second;
                if(FloatMenuManager.checkGameActivity(activity)) {
                    FloatMenuManager.showFloatView(activity);
                    return;
                }
                NativeLogger.log(XorDecoder.decode(new byte[]{}, 29), XorDecoder.decode(new byte[]{}, 132));
                // The wrong activity triggers one more delayed attempt, which counts toward
                // MAX_INIT_TIMES.
                FloatMenuManager.showFloat();
            }
        }, 5000);
    }

    /**
     * Builds the ball and menu on the given activity at most once. After the post, the timeline
     * runs like this: the measuring pass shows at 0 s and closes at 1.5 s, firstShowFloat runs at
     * 3 s, the menu opens at 4 s and it auto-closes around 9 s.
     */
    public static void showFloatView(final Activity activity) {
        if(FloatMenuManager.showed) {
            return;
        }

        View contentView = activity.findViewById(android.R.id.content);
        FloatMenuManager.mContentView = contentView;
        // A null content view returns before showed is set, so a later call can still try again.
        if(contentView == null) {
            return;
        }

        // Set before the post so a second call arriving before the posted work runs is also
        // rejected.
        FloatMenuManager.showed = true;
        contentView.post(new Runnable() {
            @Override
            public void run() {
                NativeLogger.log(XorDecoder.decode(new byte[]{}, 126), StringDecoder.decryptString(new byte[]{}, 198) + activity.getClass().getName());
                // The FloatView must exist before the next calls, because the click handler, the
                // popup's timers and initDefaultXy all dereference mFloatView.
                FloatMenuManager.mFloatView = new FloatView(activity);
                FloatMenuManager.mFloatView.loadFloatInitPosition();
                FloatMenuManager.mFloatView.setOnTouchListener(new FloatTouchListener());
                FloatMenuManager.initFloatViewOnClick();
                FloatMenuManager.initPopWindow();
                FloatMenuManager.initShowForSize();
                MainThread.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        FloatMenuManager.mFloatView.firstShowFloat();
                    }
                }, FloatMenuManager.FIRST_SHOW_TIME);
            }
        });
    }

    /**
     * Resolves the style, layout and confirm-button ids by name. The dialog cannot be cancelled by
     * back or outside touches, so only the confirm button closes it.
     */
    private static void showNoticeDialog(Activity activity) {
        int styleId = ResourceHelper.getStyleId(AppSdk.getInstance().getContext(), XorDecoder.decode(new byte[]{}, 116));
        int confirmId = ResourceHelper.getId(AppSdk.getInstance().getContext(), XorDecoder.decode(new byte[]{}, 55));
        int noticeLayout = ResourceHelper.getLayoutId(activity, XorDecoder.decode(new byte[]{}, 18));
        NativeLogger.log(XorDecoder.decode(new byte[]{}, 72), XorDecoder.decode(new byte[]{}, 172) + styleId + XorDecoder.decode(new byte[]{}, 100) + noticeLayout + StringDecoder.decryptString(new byte[]{}, 62) + confirmId);
        Dialog noticeDialog = new Dialog(activity, styleId);
        View noticeView = LayoutInflater.from(activity).inflate(noticeLayout, null);
        ((TextView)noticeView.findViewById(confirmId)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(noticeDialog.isShowing()) {
                    noticeDialog.dismiss();
                }
            }
        });
        noticeDialog.setContentView(noticeView);
        noticeDialog.setCancelable(false);
        noticeDialog.setCanceledOnTouchOutside(false);
        noticeDialog.show();
        Window window = noticeDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is 90% of the screen width, truncated; example: 1080 px gives 972. It is applied
        // after show, when the dialog window is in use.
        lp.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * Tells drags apart from taps. DOWN resets the state and returns false so the view still sees
     * the press. Once ten MOVE events arrive, isMoved turns true and every later event is
     * consumed, so the view's own click handling never sees a drag. Example: three moves then UP
     * returns false, and the tap reaches the view.
     */
    public static class FloatTouchListener implements View.OnTouchListener {
        private FloatTouchListener() {
        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int action = event.getAction();
            if(action != MotionEvent.ACTION_DOWN) {
                switch(action) {
                    case MotionEvent.ACTION_UP: {
                        NativeLogger.log(XorDecoder.decode(new byte[]{}, 126), XorDecoder.decode(new byte[]{}, 228) + FloatMenuManager.isShowingPopMenu);
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        ++this.touchSlop;
                        if(this.touchSlop < MIN_TOUCH_SLOP) {

                        }
                        else {
                            this.isMoved = true;
                        }

                        // The flag is refreshed on every move so the click handler's toggle
                        // matches the popup's real state after a drag.
                        FloatMenuManager.isShowingPopMenu = FloatMenuManager.mUnionPopWindow.isShowing();
                        NativeLogger.log(StringDecoder.decryptString(new byte[]{}, 96), XorDecoder.decode(new byte[]{}, 249) + FloatMenuManager.isShowingPopMenu);
                        break;
                    }
                }
            }
            else {
                this.isMoved = false;
                this.touchSlop = 0;
                NativeLogger.log(XorDecoder.decode(new byte[]{}, 239), XorDecoder.decode(new byte[]{}, 45) + FloatMenuManager.isShowingPopMenu);
            }
            return isMoved;
        }

        /**
         * Count of MOVE events since the last DOWN, compared with MIN_TOUCH_SLOP.
         */
        public int touchSlop = 0;
        public boolean isMoved;
        public final int MIN_TOUCH_SLOP = 10;
    }
}
