/*
 * Reads every value through the shared Settings object; nothing is cached here, so each call sees
 * the current settings.
 */
package app.sdk.core;

import android.app.Activity;
import android.text.TextUtils;

import app.config.Settings;

/**
 * The agreement side of the SDK: which agreement-screen variant to show (getVersion) and the policy pages
 * it links to, each a URL of the settings file (key.N for company N, else key).
 */
public class SdkManager {

    private static final SdkManager INSTANCE = new SdkManager();

    public static SdkManager getInstance() {
        return INSTANCE;
    }

    /** agreement_version = the agreement-screen variant (1 to 6); -1 when unset. */
    public int getVersion() {
        // A missing key or a non-number gives -1: trim on null throws NullPointerException and
        // parseInt throws NumberFormatException, both caught as RuntimeException. For example " 3
        // " gives 3.
        try {
            return Integer.parseInt(Settings.getInstance().getValue("agreement_version").trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }

    public void openAgreement(Activity activity, int companyIndex) {
        open(activity, "agreement_url", companyIndex);
    }

    public void openPrivacyPolicy(Activity activity, int companyIndex) {
        open(activity, "privacy_url", companyIndex);
    }

    public void openExtraPolicy(Activity activity, int companyIndex) {
        open(activity, "extra_policy_url", companyIndex);
    }

    /**
     * Looks up key.companyIndex first, for example privacy_url.2, and falls back to the plain key
     * only when that lookup is null. An empty per-company value does not fall back and opens
     * nothing.
     */
    private void open(Activity activity, String key, int companyIndex) {
        Settings settings = Settings.getInstance();
        String url = settings.getValue(key + "." + companyIndex);
        if (url == null) {
            url = settings.getValue(key);
        }
        if (!TextUtils.isEmpty(url)) {
            settings.openUrl(activity, url);
        }
    }
}
