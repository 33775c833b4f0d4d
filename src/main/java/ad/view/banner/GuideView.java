/*
 * A plain FrameLayout built from a context; it adds no behaviour of its own.
 */
package ad.view.banner;

import android.content.Context;
import android.widget.FrameLayout;

/** A guide overlay whose clicks GuideClickListener handles (packed code). */
public class GuideView extends FrameLayout {
    public GuideView(Context context) {
        super(context);
    }
}
