/*
 * Both routes carry the game's package name. jumpToClientActivity puts it into the Intent's
 * extras, while the int jumpTo sends it with a JumpCommand through CommandClient. The String
 * jumpTo only forwards to jumpToClientActivity, so the two share one behavior.
 */
package com.vivo.unionsdk.cmd;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

/**
 * Opens pages of the game-center app: by its deep link (an Activity of the app, with the game's package and the
 * page's parameters as extras) or by a jump type sent as a JumpCommand.
 */
public class JumpUtils {
    private static final String TAG = "JumpUtils";
    public static final String EXTRA_CALLER_PACKAGE = "callerPackage";

    public static void jumpToClientActivity(Activity activity, String url, String packageName,
                                            Map<String, String> params) {
        if (activity == null) {
            LOG.e(TAG, "no activity to open " + url);
            return;
        }
        // The url is parsed as given. The caller package is put first and the params after it, so
        // a param named callerPackage overwrites it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.putExtra(EXTRA_CALLER_PACKAGE, packageName);
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        try {
            // A failure to start, such as no Activity matching the link, is logged and swallowed,
            // so the caller cannot tell it apart from success.
            activity.startActivity(intent);
        } catch (Exception e) {
            LOG.e(TAG, "cannot open " + url, e);
        }
    }

    public static void jumpTo(Activity activity, String uri, String packageName, Map<String, String> params) {
        jumpToClientActivity(activity, uri, packageName, params);
    }

    public static void jumpTo(Activity activity, int jumpType, String packageName, Map<String, String> params) {
        // Checked here because the JumpCommand constructor reads the activity's package name.
        if (activity == null) {
            LOG.e(TAG, "no activity for jump " + jumpType);
            return;
        }
        CommandClient.getInstance().sendCommandToServer(packageName, new JumpCommand(activity, jumpType, params));
    }
}
