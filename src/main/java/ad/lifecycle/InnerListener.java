package ad.lifecycle;

import app.bridge.http.HttpResponse;

import android.support.util.ktEE;

import app.bridge.http.HttpRequestBuilder.ResponseHandler;

/**
 * Response handler of the task controller; the handling is native.
 */
public class InnerListener implements ResponseHandler {

    public final TaskController task;

    static {
        ktEE.classes3Init0(194);
    }

    public InnerListener(TaskController task) {
        this.task = task;
    }

    @Override
    public native void onResponse(HttpResponse response);
}
