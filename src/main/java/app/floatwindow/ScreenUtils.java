/*
 * Static, stateless screen and version helpers. They read the package version code, measure the
 * display in pixels with a switch on API level and a display-metrics fallback, convert dp to px,
 * and test the API level against Android 7.1.
 */
package app.floatwindow;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;
import app.nativebridge.NativeLogger;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.util.Log;
import android.util.Pair;
import android.util.Size;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

/**
 * desc   : 屏幕相关辅助类
 */
public class ScreenUtils {

    private static final String TAG = null;

    /**
     * 获取包版本号
     *
     * @param context 上下文
     *                {@link Context}
     * @return 版本号
     */
    public static long getAppVersionCode(Context context) {
        // Stays 0 when the package lookup fails.
        long versionCode=0;
        try {
            // 获取软件版本号，对应AndroidManifest.xml下versionCode
            PackageManager pm = context.getApplicationContext().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            // getLongVersionCode exists from API 28; older levels read the int field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode= pi.getLongVersionCode();
            } else {
                versionCode= pi.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(StringDecoder.decryptString(new byte[]{}, 168), StringDecoder.decryptString(new byte[]{}, 135) + e.getMessage());
        }
        return versionCode;
    }

    public static Pair<Integer, Integer> getPhysicalScreenSize(Context context) {
        int realWidth = -1;
        int realHeight = -1;
        // API 30 and up use window metrics, and API 21 to 29 use the display's real size. Below 21
        // both values stay -1, so the display metrics below are used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Size size = getPhysicalScreenSize30(context);
            realWidth = size.getWidth();
            realHeight = size.getHeight();
            NativeLogger.print(XorDecoder.decode(new byte[]{}, 254), XorDecoder.decode(new byte[]{}, 154) + size.getWidth() + StringDecoder.decryptString(new byte[]{}, 142) + size.getHeight());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Size size = getPhysicalScreenSize29(context);
            realWidth = size.getWidth();
            realHeight = size.getHeight();
            NativeLogger.print(StringDecoder.decryptString(new byte[]{}, 142), XorDecoder.decode(new byte[]{}, 134) + size.getWidth() + XorDecoder.decode(new byte[]{}, 111) + size.getHeight());
        }

        // A (0, 0) size from a missing WindowManager passes this check and is returned unchanged;
        // only the below-21 path reaches the metrics fallback.
        if (realWidth != -1 && realHeight != -1) {

            return new Pair<>(realWidth, realHeight);
        }


        // DisplayMetrics can leave out system bars, so these values may be smaller than the real
        // screen.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        return new Pair<>(width, height);


    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static Size getPhysicalScreenSize29(Context context) {
        WindowManager systemService = (WindowManager) context.getSystemService(XorDecoder.decode(new byte[]{}, 236));
        if (systemService != null) {
            Point realPoint = new Point();
            systemService.getDefaultDisplay().getRealSize(realPoint);
            return new Size(realPoint.x, realPoint.y);
        }
        return new Size(0, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.R)
    private static Size getPhysicalScreenSize30(Context context) {
        WindowManager systemService = (WindowManager) context.getSystemService(StringDecoder.decryptString(new byte[]{}, 153));
        if (systemService != null) {
            // Gives the bounds of the current window, including system-bar insets; in multi-window
            // mode this is the window's area rather than the whole display.
            Rect realPoint = systemService.getCurrentWindowMetrics().getBounds();
            return new Size(realPoint.width(), realPoint.height());
        }
        return new Size(0, 0);
    }

    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before truncation rounds positive values to the nearest pixel: at density
        // 2.75, 10 dp gives 27.5 + 0.5 = 28 px.
        return (int) (context.getResources().getDisplayMetrics().density * dpValue + 0.5f);
    }

    public static boolean isLowerThenAndroid7(){
        // N_MR1 is API 25, so the method returns true for Android 7.1 and every lower level.
        if (Build.VERSION.SDK_INT<=Build.VERSION_CODES.N_MR1){
            return true;
        }
        return false;
    }
}
