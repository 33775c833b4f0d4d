/*
 * Decides once per launch whether to put the agreement screen over the first ordinary screen,
 * using one boolean preferences flag. showOnLaunch stores the callback and registers a one-shot
 * lifecycle listener. That listener removes itself at the first resumed Activity other than the
 * agreement screen, and opens that screen only while the flag is unset. markShown sets the flag
 * and reset clears it.
 */
package app.prompt;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.priledex.ProtocolDialogActivity;

/**
 * The agreement prompt: shows ProtocolDialogActivity over the app's first screen until the user agrees,
 * keeps the answer in preferences (markShown / reset) and tells its callback.
 */
public class PromptManager {

    /** Told by the agreement screen what the user chose. */
    public interface Callback {
        void onAgreed();

        void onRejected();
    }

    private static final String PREFS = "prompt";
    private static final String KEY_SHOWN = "agreed";

    /**
     * Replaced when a caller brings a different application context, so the held context always
     * matches the latest caller's application.
     */
    private static PromptManager instance;

    private final Context context;

    /**
     * Public and set by showOnLaunch; a later showOnLaunch replaces it, and it stays null until
     * the first one.
     */
    public Callback callback;

    private PromptManager(Context context) {
        // Keeps the application context, not the caller's Activity, so the long-lived singleton
        // holds no screen.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that threads racing to create the first instance end up sharing one.
     */
    public static synchronized PromptManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PromptManager(context);
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** True once the user agreed. */
    public boolean isShown() {
        return prefs().getBoolean(KEY_SHOWN, false);
    }

    public void markShown() {
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // an isShown right after returns true.
        prefs().edit().putBoolean(KEY_SHOWN, true).apply();
    }

    public void reset() {
        prefs().edit().remove(KEY_SHOWN).apply();
    }

    /** Opens the agreement screen over activity. */
    public void show(Activity activity) {
        // Starts a new agreement screen on every call; it does not check isShown itself.
        activity.startActivity(new Intent(activity, ProtocolDialogActivity.class));
    }

    /**
     * Called at launch: when the app's first screen comes up, shows the agreement screen over it
     * unless the user agreed already.
     */
    public void showOnLaunch(final Application app, Callback callback) {
        this.callback = callback;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The agreement screen's own resume is skipped, so it neither uses up the one-shot
                // listener nor opens itself again.
                if (activity instanceof ProtocolDialogActivity) {
                    return;
                }
                // Unregistering before the check makes this run at most once. Later screens in
                // this launch never bring the prompt back, even if the user has not agreed.
                app.unregisterActivityLifecycleCallbacks(this);
                if (!isShown()) {
                    show(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }
}
