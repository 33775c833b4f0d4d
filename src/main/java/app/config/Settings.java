/*
 * Lazily loads a properties file from the assets into a singleton on the first getInstance call,
 * using the AppSdk context, and answers typed queries over its keys. A missing or unreadable file
 * leaves every key unset, so each getter falls back to its default; the file is never read again.
 */
package app.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.WindowManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import app.sdk.AppSdk;

/**
 * The app's settings, read once from the properties file {@link #FILE} in the assets
 * (orientation, tip types, age level, age-tips URL, extra policy, main Activity and any other key).
 */
public class Settings {

    public static final String FILE = "settings.properties";

    private static Settings instance;

    private final Properties values = new Properties();

    private Settings(Context context) {
        // Reading through a UTF-8 reader keeps non-ASCII values intact, where Properties.load on a
        // raw stream would read them as ISO-8859-1.
        try (InputStream in = context.getAssets().open(FILE)) {
            values.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            // no settings file: every value is unset
        }
    }

    /**
     * Synchronized so that two first callers don't both parse the file; AppSdk must already hold a
     * context when this first runs.
     */
    public static synchronized Settings getInstance() {
        if (instance == null) {
            instance = new Settings(AppSdk.getInstance().getContext());
        }
        return instance;
    }

    public static Settings getConfig() {
        return getInstance();
    }

    /** The value under key, or null. */
    public String getValue(String key) {
        // A null key gives null instead of the NullPointerException that Properties.getProperty
        // would throw.
        return key == null ? null : values.getProperty(key);
    }

    public String getString(String key) {
        return getValue(key);
    }

    /** orientation = landscape | portrait | anything else (unspecified). */
    public int getOrientation() {
        String value = getValue("orientation");
        // Matching ignores case, so "Landscape" also works; a missing or unknown value gives
        // unspecified.
        if ("landscape".equalsIgnoreCase(value)) {
            return ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
        }
        if ("portrait".equalsIgnoreCase(value)) {
            return ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        }
        return ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    }

    /** fullscreen = true hides the status bar of the app's own screens. */
    public void setupActivity(Activity activity) {
        // parseBoolean treats a missing key, and any value other than true (in any case), as
        // false.
        if (Boolean.parseBoolean(getValue("fullscreen"))) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /** tip_types = comma-separated tip types; null when unset. */
    public String[] getTipTypes() {
        String value = getValue("tip_types");
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        // Each piece is trimmed, so "a, b" gives ["a", "b"]; an empty middle piece, as in "a,,b",
        // stays as an empty string.
        String[] types = value.split(",");
        for (int i = 0; i < types.length; i++) {
            types[i] = types[i].trim();
        }
        return types;
    }

    /** age_level = 0 (none), 1, 2 or 3. */
    public int getAgeLevel() {
        try {
            // A missing key throws NullPointerException and a non-number throws
            // NumberFormatException; both are caught and give 0, and nothing checks the 0 to 3
            // range.
            return Integer.parseInt(getValue("age_level").trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** age_tips_url.N for age level N, else age_tips_url. */
    public String getAgeTipsUrl(Context context, int ageLevel) {
        // For example, level 2 looks up age_tips_url.2 first and falls back to the plain key only
        // when that is unset.
        String url = getValue("age_tips_url." + ageLevel);
        return url != null ? url : getValue("age_tips_url");
    }

    public void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an Activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
        // startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** extra_policy = the name of a third policy linked from the agreement text, or empty. */
    public String getExtraPolicy() {
        return getValue("extra_policy");
    }

    /** main_activity = the game's main Activity (a leading dot stands for the package name). */
    public String getMainActivity() {
        return getValue("main_activity");
    }
}
