/*
 * A Handler bound to the main thread's Looper, so each Message it handles runs on the UI thread.
 * It keeps a Vector of MessageListener callbacks and offers one shared instance through a nested
 * holder class.
 */
package app.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.util.ktEE;
import android.util.Log;

import app.crypto.text.StringDecoder;

import java.util.Vector;

public class DownloadHandler extends Handler {
    public static final String TAG;

    static {
        ktEE.classes3Init0(52);
        TAG = DownloadHandler.class.getSimpleName();
    }

    public interface MessageListener {
        void onMessage(Message message);
    }

    /* ---------------- Singleton ---------------- */

    public DownloadHandler() {
        // Passing the main Looper explicitly lets this constructor run on any thread, even one
        // that has no Looper of its own.
        super(Looper.getMainLooper());
        Log.e(TAG, StringDecoder.decryptString(new byte[]{}, 73));
    }

    public static native DownloadHandler getInstance();

    public static class SingletonHolder {
        /**
         * Created when SingletonHolder is first initialised, which the JVM does once per class
         * loader.
         */
        public static final DownloadHandler instance = new DownloadHandler();

        public static DownloadHandler getInstance() {
            return instance;
        }
    }

    /* ---------------- Listeners ---------------- */

    public Vector<MessageListener> listeners;

    public native int getListenerCount();

    @Override
    public native void handleMessage(Message msg);

    public final native void notifyListeners(Message msg);
}
