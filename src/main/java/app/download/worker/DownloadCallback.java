/*
 * An OkHttp Callback that carries every setting of one download request, so its response and
 * failure handlers can act on them. It holds the URL, target file, range start, thread count,
 * retry limit, folder, network and resume flags, the owning DownloadWorker and a further Callback.
 */
package app.download.worker;

import android.support.util.ktEE;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class DownloadCallback implements Callback {

    public final DownloadWorker worker;
    public final boolean wifiOnly;
    public final String url;
    public final String fileName;
    public final int threadCount;
    public final long rangeStart;
    public final String folder;
    public final Callback callback;
    public final boolean resumable;
    public final int retryLimit;
    public final File file;

    static {
        ktEE.classes3Init0(828);
    }

    /**
     * The parameter order differs from the field order, so positional arguments must follow this
     * signature: for example, poolSize becomes threadCount and retries becomes retryLimit.
     */
    public DownloadCallback(DownloadWorker instance, long range_start, Callback callback, boolean wlanOnly, String url, String filePath, int poolSize, int retries, String folder, File targetFile, boolean resumable) {
        worker = instance;
        wifiOnly = wlanOnly;
        this.url = url;
        fileName = filePath;
        rangeStart = range_start;
        threadCount = poolSize;
        retryLimit = retries;
        this.folder = folder;
        this.callback = callback;
        file = targetFile;
        this.resumable = resumable;
    }

    @Override
    public native void onFailure(Call call, IOException e);

    @Override
    public native void onResponse(Call call, Response response);
}
