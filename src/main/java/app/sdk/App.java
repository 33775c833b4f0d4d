/*
 * Runs once per process start and sets up, in order: AppSdk activity tracking, the ad context, the
 * game-service client, the ad client, the agreement prompt, the channel lookup, the floating menu,
 * music and a screen listener for the music. AppSdk.init comes first so getLastActivity can answer
 * when the prompt's reject callback closes the app. Only the game-service start is guarded; an
 * exception anywhere else ends onCreate early.
 */
package app.sdk;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import app.config.Settings;
import app.ad.context.AdContext;
import app.ad.context.logging.LogConfig;
import app.channel.ChannelInfo;
import app.floatwindow.FloatMenuManager;
import app.floatwindow.MusicManager;
import app.prompt.PromptManager;

import com.vivo.unionsdk.client2.SdkClientManager;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.VivoConfigInfo;

/**
 * The Application: hands itself to AppSdk and starts what runs at launch, the agreement prompt first.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppSdk.getInstance().init(this);
        // AdContext gets its context before anything that reads it, such as FileUtils, can run.
        AdContext.getInstance().context = this;
        AdContext.getInstance().logConfig = new LogConfig();
        // the game-service client: loads its client and reports through the init callback when ready; its start
        // check ends at hidden class names (Bootstrap.verifyClientInterfaces throws), which must not stop the app
        SdkClientManager.getInstance().setInitCallback(new SdkInitCallback() {
            @Override
            public void onInitFinished() {
                Log.i("App", "game-service client ready");
            }
        });
        try {
            // Settings may return null for a missing union_app_id. Any RuntimeException from
            // initSdk is logged and launch goes on.
            SdkClientManager.getInstance().initSdk(this, Settings.getInstance().getValue("union_app_id"),
                    new VivoConfigInfo());
        } catch (RuntimeException e) {
            Log.e("App", "game-service client not started", e);
        }
        // the ad client: keeps the app and its media id, then starts activity tracking, device ids, caches, downloads
        com.vivo.mobilead.manager.SdkManager.getInstance().init(this, Settings.getInstance().getValue("ad_media_id"));
        // Registered before any Activity exists, so the check runs at the first resumed screen.
        PromptManager.getInstance(this).showOnLaunch(this, new PromptManager.Callback() {
            @Override
            public void onAgreed() {
            }

            @Override
            public void onRejected() {
                // no agreement, no game: close the app's screens
                Activity game = AppSdk.getInstance().getLastActivity();
                if (game != null) {
                    game.finishAffinity();
                }
            }
        });
        ChannelInfo.sharedInstance().resolveChannel(this);
        FloatMenuManager.showFloat();
        MusicManager.initMusic();
        // Registered after AppSdk and PromptManager, so at each resume their listeners run first.
        registerActivityLifecycleCallbacks(new Lifecycle());
    }

    /** Pauses and resumes the background music with the app's screens. */
    private static class Lifecycle implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Music follows every screen, so moving from one screen to the next pauses it and then
            // resumes it.
            MusicManager.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            MusicManager.onPause();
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
    }
}
