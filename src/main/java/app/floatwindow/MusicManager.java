/*
 * Controls background music from an app asset through MusicPlayer, gated by a config string read
 * from Settings. initMusic waits 2.5 seconds, confirms the asset exists and starts looping
 * playback. Boolean flags in NativeKeyValueStore decide whether onPause and onResume act.
 * openMusicSw toggles playback on the UI thread and reports the new state to a callback.
 */
package app.floatwindow;

import app.config.Settings;
import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;
import app.image.decode.MainThread;
import app.nativebridge.NativeKeyValueStore;
import app.sdk.AppSdk;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.IOException;

public class MusicManager {

    private static final String KEY_PLAY_MUSIC = XorDecoder.decode(new byte[]{}, 99);

    private static final String KEY_OPEN_MUSIC = XorDecoder.decode(new byte[]{}, 140);

    private static final String MUSIC_FILE_NAME = StringDecoder.decryptString(new byte[]{}, 142);

    /**
     * Makes only the first onResume defer its resume by 10 seconds; later calls resume at once.
     */
    private static boolean isFirst = true;

    /**
     * Searches only the asset root listing, not subfolders, and an IOException counts as not
     * found.
     */
    private static boolean checkIfBgmExists(Context context) {
        final AssetManager assets = context.getAssets();
        try {
            String[] list = assets.list("");
            for (String s : list) {
                if (s.equals(XorDecoder.decode(new byte[]{}, 69))) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static void initMusic() {
        if (!openBgMusic()) {
            return;
        }
        // Posted to the main thread after 2.5 seconds; the context is fetched inside the runnable,
        // so it is read at run time.
        MainThread.postDelayed(new Runnable() {
            @Override
            public void run() {
                Context context = AppSdk.getInstance().getContext();
                if (checkIfBgmExists(context)) {
                    MusicPlayer.getInstance(context).playBackgroundMusic(XorDecoder.decode(new byte[]{}, 85), true);
                    // Stores a true flag only after playback has been started.
                    NativeKeyValueStore.putBoolean(XorDecoder.decode(new byte[]{}, 2), true);
                }
            }
        }, 2500L);
    }

    public static void onPause() {
        // A missing flag defaults to false, so nothing is paused until a flag has been written.
        if (NativeKeyValueStore.getBoolean(StringDecoder.decryptString(new byte[]{}, 114), false)) {
            Activity activity = AppSdk.getInstance().getCurrentActivity();
            MusicPlayer.getInstance(activity).pauseBackgroundMusic();
        }
    }

    public static void onResume() {
        if (isFirst) {
            MainThread.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Activity activity = AppSdk.getInstance().getCurrentActivity();
                    if (activity != null && NativeKeyValueStore.getBoolean(StringDecoder.decryptString(new byte[]{}, 237), false)) {
                        MusicPlayer.getInstance(activity).resumeBackgroundMusic();
                    }
                }
            }, 10000L);
            // Cleared right away, before the delayed task runs, so a second onResume within the 10
            // seconds takes the direct path below.
            isFirst = false;
        } else {
            if (NativeKeyValueStore.getBoolean(XorDecoder.decode(new byte[]{}, 0), false)) {
                Activity activity = AppSdk.getInstance().getCurrentActivity();
                MusicPlayer.getInstance(activity).resumeBackgroundMusic();
            }
        }
    }

    /**
     * Returns true only when the configured string equals the decoded value ignoring case; a
     * missing or empty setting means off.
     */
    public static boolean openBgMusic() {
        String music = Settings.getConfig().getString(StringDecoder.decryptString(new byte[]{}, 63));
        if (TextUtils.isEmpty(music)) {
            return false;
        }
        return music.equalsIgnoreCase(StringDecoder.decryptString(new byte[]{}, 127));
    }

    public interface MusicCallback {
        void onMusic(boolean isPlay);
    }

    /**
     * Needs a current activity, and a null one throws before anything is posted. The callback gets
     * true when paused music is resumed and false when playing music is paused, and it is called
     * before the player changes.
     */
    public static void openMusicSw(final MusicCallback callback) {
        final Activity activity = AppSdk.getInstance().getCurrentActivity();
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (MusicPlayer.getInstance(activity).isPaused()) {
                    callback.onMusic(true);
                    MusicPlayer.getInstance(activity).resumeBackgroundMusic();
                    NativeKeyValueStore.putBoolean(XorDecoder.decode(new byte[]{}, 228), true);
                } else {
                    callback.onMusic(false);
                    MusicPlayer.getInstance(activity).pauseBackgroundMusic();
                    NativeKeyValueStore.putBoolean(XorDecoder.decode(new byte[]{}, 115), false);
                }
            }
        });

    }
}
