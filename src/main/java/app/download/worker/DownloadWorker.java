/*
 * A WorkManager ListenableWorker that runs one HTTP download with OkHttp. runDownload reads the
 * request settings from the worker's input Data and passes them, with an anonymous OkHttp
 * Callback, to enqueueRequest. WorkerResolver is bound to a worker, and createCompleterFuture
 * hands a CallbackToFutureAdapter completer on to runDownload. The fields track the retry count,
 * downloaded bytes, the client, the active Call and the RandomAccessFile being written.
 */
package app.download.worker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.util.ktEE;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import java.io.IOException;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;
import app.concurrent.ResultFuture;

public class DownloadWorker extends ListenableWorker {
    public int retries;
    public long downloadedBytes;
    public OkHttpClient httpClient;
    public Call activeCall;
    public RandomAccessFile outputFile;

    static {
        ktEE.classes3Init0(582);
    }

    public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        StringDecoder.decryptString(new byte[]{}, 244);
    }

    @Override
    @NonNull
    public native ResultFuture<ListenableWorker.Result> startWork();

    @Override
    @SuppressLint("RestrictedApi")
    public native void onStopped();

    public native void publishInfo(DownloadInfo2 downloadInfo);

    /**
     * The completer is not handed to the anonymous callback or to enqueueRequest. The method
     * returns the callback object itself as its result.
     */
    private Object runDownload(final CallbackToFutureAdapter.Completer completer) {
        Callback downloadCallback = new Callback() {
            static {
                ktEE.classes3Init0(275);
            }

            @Override
            public native void onFailure(Call call, IOException e);

            @Override
            public native void onResponse(Call call, Response response);
        };
        // Absent keys fall back to these defaults: not Wi-Fi only, one thread, one retry, a range
        // start of -1 and resumable true. The three String values come back null when their keys
        // are missing.
        Data input = getInputData();
        String url = input.getString(StringDecoder.decryptString(new byte[]{}, 97));
        String filePath = input.getString(StringDecoder.decryptString(new byte[]{}, 79));
        boolean wlanOnly = input.getBoolean(StringDecoder.decryptString(new byte[]{}, 165), false);
        int poolSize = input.getInt(XorDecoder.decode(new byte[]{}, 236), 1);
        int retries = input.getInt(XorDecoder.decode(new byte[]{}, 210), 1);
        long range_start = input.getLong(XorDecoder.decode(new byte[]{}, 194), -1L);
        boolean resumable = input.getBoolean(XorDecoder.decode(new byte[]{}, 14), true);
        String folder = input.getString(XorDecoder.decode(new byte[]{}, 129));
        String tag = input.getString(XorDecoder.decode(new byte[]{}, 44));
        // Arguments go in a different order than they were read: range_start is third and the
        // callback last, matching the enqueueRequest signature.
        enqueueRequest(url, filePath, range_start, folder, tag, wlanOnly, resumable, poolSize, retries, downloadCallback);
        return downloadCallback;
    }

    public native void enqueueRequest(String url, String filePath, long range_start, String folder, String tag, boolean wlanOnly, boolean resumable, int poolSize, int retries, Callback downloadCallback);

    public final native void downloadInternal(boolean wlanOnly, String url, String filePath, int poolSize, int retries, String folder);

    public final native void reportResultInternal(int current, String message, boolean notify);

    public final native void finishInternal(String message, String detail, boolean stopped, boolean retry);

    /**
     * Calls runDownload directly, so the returned Object is the download Callback rather than a
     * label string.
     */
    public Object createCompleterFuture(CallbackToFutureAdapter.Completer completer) {
        return runDownload(completer);
    }
}
