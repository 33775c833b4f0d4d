/*
 * Implements the crashsdk ICrashClient callbacks, each of them native. These cover a log file
 * before upload, generated logs, crash statistics per process, restarts, and callback text looked
 * up by key.
 */
package crash.callback;

import android.support.util.ktEE;

import com.uc.crashsdk.export.ICrashClient;

import java.io.File;

public class CrashClientImpl implements ICrashClient {
    static {
        ktEE.classes3Init0(745);
    }

    /**
     * Returns a File, which may differ from the one passed in.
     */
    @Override
    public native File onBeforeUploadLog(File file);

    @Override
    public native void onLogGenerated(File file, String path);

    @Override
    public native void onAddCrashStats(String processName, int pid, int limit);

    @Override
    public native void onCrashRestarting(boolean restart);

    @Override
    public native void onClientProcessLogGenerated(String action, File file, String path);


    /**
     * Returns a String for the given key, and the boolean flag is passed along with it.
     */
    @Override
    public native String onGetCallbackInfo(String key, boolean cachePath);

}
