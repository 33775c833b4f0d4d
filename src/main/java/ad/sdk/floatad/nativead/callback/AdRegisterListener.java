/*
 * Callback contract that receives a native-ad binder, the views meant to take clicks, and the
 * layout parameters to place them with.
 */
package ad.sdk.floatad.nativead.callback;

import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

import ad.sdk.floatad.nativead.NativeAdBinder;

/** Asked to register a native ad's views once they are laid out. */
public interface AdRegisterListener {
    void registerAd(NativeAdBinder binder, List<View> clickViews, FrameLayout.LayoutParams layoutParams);
}
