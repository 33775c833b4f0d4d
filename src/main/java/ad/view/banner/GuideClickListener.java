package ad.view.banner;

import android.support.util.ktEE;
import android.view.View;

/**
 * Routes clicks to the GuideView given at construction, which it holds for the listener's
 * lifetime.
 */
public final class GuideClickListener
        implements View.OnClickListener {

    public final GuideView guide;

    static {
        ktEE.classes3Init0(54);
    }

    public GuideClickListener(GuideView guideView) {
        guide = guideView;
    }

    @Override
    public final native void onClick(View v);
}
