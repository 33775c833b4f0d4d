/*
 * A CallbackToFutureAdapter.Resolver tied to one DownloadWorker. attachCompleter receives the
 * completer for the future that CallbackToFutureAdapter.getFuture builds.
 */
package app.download.worker;

import android.support.util.ktEE;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class WorkerResolver implements CallbackToFutureAdapter.Resolver {
    public final DownloadWorker worker;

    static {
        ktEE.classes3Init0(231);
    }

    public WorkerResolver(DownloadWorker worker) {
        this.worker = worker;
    }

    @Override
    public final native Object attachCompleter(CallbackToFutureAdapter.Completer completer);
}
