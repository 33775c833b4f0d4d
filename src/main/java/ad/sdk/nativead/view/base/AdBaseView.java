/*
 * A FrameLayout base for native-ad views that stores the NativeAd given to its constructor in
 * adModel; the constructor does not set adItem. Subclasses supply all behaviour through the
 * abstract methods, which take an ad container with an id, a view or a bitmap image, or return a
 * string or a flag.
 */
package ad.sdk.nativead.view.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import ad.base.agent.AdContainer;
import ad.base.agent.AdSlot;
import ad.sdk.floatad.nativead.NativeAd;

/**
 * The base of a native-ad view: it keeps the ad it shows (adModel) and the slot (adItem); the
 * subclass (AdDetailView) builds the content.
 */
public abstract class AdBaseView extends FrameLayout {
    protected NativeAd adModel;
    protected AdSlot adItem;

    public AdBaseView(Context context, NativeAd nativeAd) {
        super(context);
        adModel = nativeAd;
    }

    public abstract void O0O0Oo0();

    public abstract String OOO0OOO0();

    public abstract void OOo0oO0(View view);

    public abstract void o0O0ooO0();

    public abstract boolean o0OooOO();

    public abstract void o0oo0o0(AdContainer adContainer, String pid);

    public abstract void oO0o0O(Bitmap image);
}
