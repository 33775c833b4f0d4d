/*
 * Shows a one-item list dialog built from the "lcpi" config value as soon as it is constructed
 * with a resolvable Activity. The value is "text,url": the text becomes the item and a tap opens
 * the url with ACTION_VIEW. Dismissal is forwarded to a listener the caller may set after
 * construction.
 */
package app.ad.view;

import app.ad.context.AdContext;
import app.ad.data.ClickConfig;
import app.image.decode.ContextUtils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.content.Context;
import android.content.DialogInterface;

public class AdDialog {

    public final Activity activity;
    public final ClickConfig clickConfig;
    public final String key;
    public DialogInterface.OnDismissListener onDismissListener;

    public AdDialog(Activity activity, ClickConfig clickConfig) {
        this.activity = activity;
        this.clickConfig = clickConfig;
        this.key = clickConfig.getKey();
        // Without an Activity, for example when findActivity resolves nothing, no dialog is shown.
        if (activity != null) {
            showPlatformInfo();
        }
    }

    public AdDialog(Context context, ClickConfig clickConfig) {
        this(ContextUtils.findActivity(context), clickConfig);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public void setCallback(Callback callback) {}

    /**
     * Requires a non-null activity, because the builder and startActivity both use it.
     */
    public final void showPlatformInfo() {
        String info = AdContext.getInstance().getLogConfig()
                .getString("lcpi", "了解广告平台,https://e.qq.com/dev/index.html");
        // "text,url": the text is shown, a tap opens the url
        String[] parts = info.split(",", 2);
        final String url = parts.length > 1 ? parts[1] : null;
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setItems(new String[]{parts[0]}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (url != null) {
                            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        }
                    }
                })
                .create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // The field is read at dismiss time, so a listener set after the constructor has
                // already shown the dialog is still called.
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(d);
                }
            }
        });
        dialog.show();
    }

    public interface Callback  {}
}
