/*
 * Builds the dialog with the style and layout, then overrides the window's width and height so the
 * given sizes apply on top of the style.
 */
package app.prompt.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * A Dialog of the given style showing the given layout, sized in dp (a negative size is a
 * layout constant such as WRAP_CONTENT).
 */
public class ScreenDialog extends Dialog {

    public ScreenDialog(Context context, float widthDp, float heightDp, int layoutRes, int styleRes) {
        super(context, styleRes);
        setContentView(layoutRes);
        Window window = getWindow();
        // With no window the dialog keeps the size its style gives.
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = toSize(context, widthDp);
            lp.height = toSize(context, heightDp);
            window.setAttributes(lp);
        }
    }

    /**
     * Converts dp to pixels with the display density, rounding to nearest: 33 dp at density 1.5 is
     * 49.5, plus 0.5 is 50. Negative values pass unchanged, so -1 stays MATCH_PARENT and -2 stays
     * WRAP_CONTENT.
     */
    private static int toSize(Context context, float dp) {
        if (dp < 0) {
            return (int) dp;
        }
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }
}
