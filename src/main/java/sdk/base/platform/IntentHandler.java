/*
 * A single shared instance opens the user agreement, the privacy policy and the more-games page
 * over the current Activity, falling back to the last known one. It also reads settings values by
 * key.
 */
package sdk.base.platform;

import android.app.Activity;
import android.text.TextUtils;

import app.config.Settings;
import app.sdk.AppSdk;
import app.sdk.core.SdkManager;

/**
 * Opens the pages the floating menu and the privacy popup link to, over the Activity in front, and reads
 * the settings they depend on.
 */
public class IntentHandler {

    private static final IntentHandler INSTANCE = new IntentHandler();

    public static IntentHandler getInstance() {
        return INSTANCE;
    }

    private static Activity front() {
        // When no Activity is current, the last known one is used; both can be null, and the
        // result is passed on without a check.
        Activity activity = AppSdk.getInstance().getCurrentActivity();
        return activity != null ? activity : AppSdk.getInstance().getLastActivity();
    }

    public void openUserAgreement() {
        SdkManager.getInstance().openAgreement(front(), 0);
    }

    public void openPrivacyPolicy() {
        SdkManager.getInstance().openPrivacyPolicy(front(), 0);
    }

    /** more_games_url = the page of the maker's other games. */
    public void openMoreGame() {
        String url = Settings.getInstance().getValue("more_games_url");
        // A missing or empty setting means no page is opened.
        if (!TextUtils.isEmpty(url)) {
            Settings.getInstance().openUrl(front(), url);
        }
    }

    public String getConfigVigameValue(String key) {
        return Settings.getInstance().getValue(key);
    }
}
