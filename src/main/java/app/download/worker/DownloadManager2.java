/*
 * Holds download requests built with RequestBuilder and their listeners in maps keyed by a long
 * queue id. It records paused and finished state per String key. It receives DownloadInfo2 events
 * from the default greenrobot EventBus on the main thread. A RequestBuilder is filled through its
 * chained setters and passed to submit or enqueue, which return a long id.
 */
package app.download.worker;

import android.content.Context;
import android.support.util.ktEE;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadManager2 {

    /**
     * builders and listenersById are keyed by the long queue id, while pausedByKey and doneByKey
     * use a String key.
     */
    public HashMap<Long, RequestBuilder> builders;
    public HashMap<String, Boolean> pausedByKey;
    public HashMap<String, Boolean> doneByKey;

    public HashMap<Long, DownloadListener2> listenersById;

    public static DownloadManager2 instance;

    public Context context;

    static {
        ktEE.classes3Init0(977);
    }

    /**
     * Only the URL is required. The other fields default to one thread, one retry, an empty tag
     * and folder, a null file path and both flags false.
     */
    public static class RequestBuilder {
        public String url;
        public boolean wifiOnly;
        public boolean resumable;
        public String filePath;
        public String tag = "";
        public int retryLimit = 1;
        public int threadCount = 1;

        public String folder = "";

        static {
            ktEE.classes3Init0(776);
        }

        public RequestBuilder(String url) {
            this.url = url;
        }

        public native RequestBuilder setFilePath(String filePath);

        public native RequestBuilder setWifiOnly(boolean wifiOnly);

        public native RequestBuilder setResumable(boolean resumable);

        public native RequestBuilder setThreadCount(int threadCount);

        public native RequestBuilder setRetryLimit(int retryLimit);

        public native RequestBuilder setFolder(String folder);
    }

    public DownloadManager2(Context context) {
        this.context = context;
        builders = new HashMap<>();
        pausedByKey = new HashMap<>();
        doneByKey = new HashMap<>();
        listenersById = new HashMap<>();
        // EventBus.register throws if the class has no @Subscribe method, so onMessageEvent must
        // remain. Registering here means each new instance starts receiving events as soon as it
        // is built.
        EventBus.getDefault().register(this);
    }

    public static native DownloadManager2 getInstance(Context context);

    public native void registerListener(long queueId, DownloadListener2 downloadListener);

    public final native long submit(RequestBuilder builder);

    public native long enqueue(RequestBuilder builder);

    public native void pause(String key);

    public final native void cancel(long openId);

    /**
     * ThreadMode.MAIN delivers each posted DownloadInfo2 on the main thread, whatever thread
     * posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void onMessageEvent(DownloadInfo2 downloadInfo);

    public final native String resolveFolder(Context context);

    public interface DownloadListener2 {
        void onDownloadInfo(DownloadInfo2 downloadInfo);
    }
}
