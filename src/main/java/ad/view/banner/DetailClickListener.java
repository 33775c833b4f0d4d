/*
 * A click listener that keeps the DetailPanel it was built with, so each tap is routed back to
 * that one panel.
 */
package ad.view.banner;

import android.support.util.ktEE;
import android.view.View;

public final class DetailClickListener
        implements View.OnClickListener {

    public final DetailPanel panel;

    static {
        ktEE.classes3Init0(334);
    }

    public DetailClickListener(DetailPanel detailPanel) {
        panel = detailPanel;
    }

    @Override
    public final native void onClick(View v);
}
