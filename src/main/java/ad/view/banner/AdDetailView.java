/*
 * Shows one native ad as an AdBaseView, with an icon, a title, a description and a button bar
 * whose action label can follow download progress. The ad model and slot come from the base class.
 * Several static accessors return them, and the nested listeners each keep this view so that
 * layout, click, download and image-load events can come back to it. The nested ImageLoadListener
 * also keeps the AdData and ImageView that one load belongs to.
 */
package ad.view.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.util.ktEE;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.adlib.AdData;

import image.loader.ImageLoader;
import ad.base.agent.AdContainer;
import ad.base.agent.AdSlot;
import ad.sdk.floatad.nativead.NativeAd;
import ad.sdk.nativead.view.base.AdBaseView;
import ad.sdk.nativead.view.download.AdClickTarget;

public class AdDetailView extends AdBaseView {
    public ImageView iconView;
    public TextView titleView;
    public TextView descriptionView;
    public LinearLayout buttonBar;
    public TextView actionButtonText;
    /**
     * Set only through setCoverBitmap in the shown code.
     */
    public Bitmap coverBitmap;
    public int iconIndex;
    public int downloadProgress;
    public View containerView;
    public AdData imageLoader;

    static {
        ktEE.classes3Init0(433);
    }

    /**
     * All state setup goes through the AdBaseView constructor; the fields here stay null or 0
     * until assigned later.
     */
    public AdDetailView(@NonNull Context context, @NonNull NativeAd nativeAd) {
        super(context, nativeAd);
    }

    /**
     * Stores the bitmap and returns it unchanged, including when it is null.
     */
    public static Bitmap setCoverBitmap(AdDetailView view, Bitmap bitmap) {
        view.coverBitmap = bitmap;
        return bitmap;
    }

    public static View getContainerView(AdDetailView view) {
        return view.containerView;
    }

    /**
     * Delegates to OOoooOO on the given view and returns its result directly.
     */
    public static String formatText(AdDetailView view, String text) {
        return view.OOoooOO(text);
    }

    /**
     * getAdModel, adModelOf, nativeAdOf and currentAdOf all return the same inherited adModel
     * field.
     */
    public static NativeAd getAdModel(AdDetailView view) {
        return view.adModel;
    }

    /**
     * getAdItem and adItemOf both return the inherited adItem field.
     */
    public static AdSlot getAdItem(AdDetailView view) {
        return view.adItem;
    }

    public static NativeAd adModelOf(AdDetailView view) {
        return view.adModel;
    }

    public static AdSlot adItemOf(AdDetailView view) {
        return view.adItem;
    }

    public static ImageView getIconView(AdDetailView view) {
        return view.iconView;
    }

    public static NativeAd nativeAdOf(AdDetailView view) {
        return view.adModel;
    }

    public static NativeAd currentAdOf(AdDetailView view) {
        return view.adModel;
    }

    @Override
    public native void O0O0Oo0();

    @Override
    public native String OOO0OOO0();

    @Override
    public native void OOo0oO0(View view);

    public final native String OOoooOO(String text);

    public final native void OoO0OO();

    @Override
    public native void o0O0ooO0();

    @Override
    public native boolean o0OooOO();

    @Override
    public native void o0oo0o0(AdContainer adContainer, String pid);

    @Override
    public native void oO0o0O(Bitmap image);

    public final native void ooOoo0(AdData adData, Bitmap bitmap);

    public final native void ooo0O0o0(TextView label);

    /**
     * Keeps the detail view so that work posted later can reach it.
     */
    public static class UpdateTask implements Runnable {
        public final AdDetailView detail;

        static {
            ktEE.classes3Init0(907);
        }

        public UpdateTask(AdDetailView adDetailView) {
            detail = adDetailView;
        }

        @Override
        public native void run();
    }

    /**
     * onGlobalLayout fires after every layout pass until the listener is removed from the
     * ViewTreeObserver, so it can run more than once.
     */
    public static class LayoutListener
            implements ViewTreeObserver.OnGlobalLayoutListener {

        public final AdDetailView detail;

        static {
            ktEE.classes3Init0(237);
        }

        public LayoutListener(AdDetailView view) {
            detail = view;
        }

        @Override
        public native void onGlobalLayout();
    }

    /**
     * Its constructor drops the view argument, so it holds no reference to it.
     */
    public static class EmptyClickListener
            implements View.OnClickListener {
        static {
            ktEE.classes3Init0(638);
        }

        public EmptyClickListener(AdDetailView view) {
        }

        @Override
        public native void onClick(View v);
    }

    public static class ClickListener
            implements View.OnClickListener {

        public final AdDetailView detail;

        static {
            ktEE.classes3Init0(604);
        }

        public ClickListener(AdDetailView view) {
            detail = view;
        }

        @Override
        public native void onClick(View v);
    }

    /**
     * Receives the AdClickTarget install and download callbacks and keeps the label passed with
     * the view, so progress, failure and finish can be tied to that text.
     */
    public static class DownloadListener
            implements AdClickTarget {
        public final AdDetailView detail;
        public final TextView textView;

        static {
            ktEE.classes3Init0(106);
        }

        public DownloadListener(AdDetailView view, TextView textView) {
            detail = view;
            this.textView = textView;
        }

        @Override
        public native void appInstalled();

        @Override
        public native void downloadActive(int i);

        @Override
        public native void downloadFailed(int i, String str);

        @Override
        public native void downloadFinished();
    }

    /**
     * Binds one image load to the AdData and ImageView it was started for, so the two callbacks
     * know which image and target the result belongs to.
     */
    public static class ImageLoadListener
            implements ImageLoader.LoadListener {
        public final AdDetailView detail;
        public final AdData data;
        public final ImageView imageView;

        static {
            ktEE.classes3Init0(177);
        }

        public ImageLoadListener(AdDetailView view, AdData data, ImageView imageView) {
            detail = view;
            this.data = data;
            this.imageView = imageView;
        }

        @Override
        public native void O0O0Oo0(String str, String str2);

        @Override
        public native void OOoooO0(String str, Bitmap bitmap);
    }
}
