package jni.bridge;

import android.support.util.ktEE;

import app.bridge.http.HttpRequestBuilder.ResponseHandler;
import app.bridge.http.HttpResponse;

/**
 * Second response handler of the native bridge; the handling is native.
 */
public class SecondListener implements ResponseHandler {

    static {
        ktEE.classes3Init0(528);
    }

    @Override
    public native void onResponse(HttpResponse response);
}
