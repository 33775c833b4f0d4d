package jni.bridge;

import android.support.util.ktEE;

import app.bridge.http.HttpRequestBuilder.ResponseHandler;
import app.bridge.http.HttpResponse;

/**
 * Response handler of the native bridge; the handling is native.
 */
public class FirstListener implements ResponseHandler {

    static {
        ktEE.classes3Init0(77);
    }

    @Override
    public native void onResponse(HttpResponse response);
}
