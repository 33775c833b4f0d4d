/*
 * Maps a clicked view to an ad area number according to the marker interface it implements, and
 * uses that number to decide whether the click jumps. One shared instance is created eagerly when
 * the class loads.
 */
package com.vivo.mobilead.nnative;

import android.view.View;

import com.vivo.mobilead.nnative.viewcallback.S14View;
import com.vivo.mobilead.nnative.viewcallback.S15View;
import com.vivo.mobilead.nnative.viewcallback.S2View;
import com.vivo.mobilead.nnative.viewcallback.S3View;
import com.vivo.mobilead.nnative.viewcallback.S5View;
import com.vivo.mobilead.nnative.viewcallback.S7View;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.nnative.viewcallback.S9View;

/** Tells which ad area a clicked view belongs to (its S*View marker) and whether the click jumps. */
public class NativeManager {
    private static final NativeManager INSTANCE = new NativeManager();

    public static NativeManager getInstance() {
        return INSTANCE;
    }

    /** The area number of the view's marker; 0 for an unmarked view. */
    public int getArea(View view) {
        // The checks run in this order, so a view with several markers gets the first match. For
        // example, a view that is both S3View and S9View gives 3.
        if (view instanceof S2View) return 2;
        if (view instanceof S3View) return 3;
        if (view instanceof S5View) return 5;
        if (view instanceof S7View) return 7;
        if (view instanceof S8View) return 8;
        if (view instanceof S9View) return 9;
        if (view instanceof S14View) return 14;
        if (view instanceof S15View) return 15;
        return 0;
    }

    /** Whether a click on the view jumps to the ad: only a view of a marked ad area does. */
    public boolean handlerJump(View view) {
        // Any non-zero area means a jump. An unmarked view, or null (since instanceof fails),
        // gives 0 and so false.
        return getArea(view) != 0;
    }
}
