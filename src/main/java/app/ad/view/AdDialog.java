package app.ad.view;

import app.ad.context.AdContext;
import app.ad.data.NetworkState;
import app.image.decode.ContextUtils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

public class AdDialog {

    public final Activity activity;
    public final NetworkState networkState;
    public final String key;
    public DialogInterface.OnDismissListener onDismissListener;

    public AdDialog(Activity activity, NetworkState networkState) {
        this.activity = activity;
        this.networkState = networkState;
        this.key = networkState.getKey();
        // A null activity skips the platform info step and leaves just the stored fields.
        if (activity != null) {
            showPlatformInfo();
            throw null;
        }
    }

    public AdDialog(Context context, NetworkState networkState) {
        // Resolves the hosting activity from the context; a null result takes the null-activity
        // path above.
        this(ContextUtils.findActivity(context), networkState);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void setCallback(Callback2 callback) {}

    public final void showPlatformInfo() {
        AdContext.getInstance().getLogConfig()
                .getString("lcpi", "了解广告平台,https://e.qq.com/dev/index.html");
        throw null;
    }

    public interface Callback2  {}
}
