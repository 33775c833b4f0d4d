/*
 * Sends one request. When run, it refreshes the Request's device info and app id from its
 * providers, builds a RequestConfig from that app id and the global option's key and secret, and
 * posts the device info bytes with the Request's callback. Any exception, including a null device
 * id, is swallowed, so nothing is sent and the callback is not called.
 */
package com.vivo.mobilead.antifraud.deviceid;

import app.crypto.text.StringDecoder;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.deviceid.DeviceIdManager.Request;
import com.vivo.mobilead.antifraud.request.RequestBuilder;
import com.vivo.mobilead.antifraud.request.RequestConfig;
import com.vivo.mobilead.antifraud.threads.TimedTask;

public final class RequestTask extends TimedTask {
    private Request request;

    /**
     * The superclass always receives false, 0L and false, whatever the last three arguments hold.
     */
    public RequestTask(Request request, boolean reportEnabled, int attempts, boolean unusedFlag, long unusedDelay, boolean unusedRepeat) {
        super(reportEnabled, attempts, false, 0L, false);
        this.request = request;
    }

    @Override
    public final void run() {
        try {
            // Without a source, the device id from an earlier run, or null, is sent.
            if (Request.getSource(this.request) != null) {
                Request.setDeviceId(this.request, Request.getSource(this.request).getDeviceInfo());
            }

            if (Request.getAppInfo(this.request) != null) {
                Request.setAppId(this.request, Request.getAppInfo(this.request).getAppId());
            }

            RequestConfig config = RequestConfig.create(Request.getAppId(this.request), VivoAntiFraud.option.getAppKey(), VivoAntiFraud.option.getAppSecret());
            // Whether the device info contains a set marker is passed to post as a flag.
            boolean contains = Request.getDeviceId(this.request).contains(StringDecoder.decryptString(new byte[]{}, 211));
            (new RequestBuilder()).setConfig(config).post(Request.getDeviceId(this.request).getBytes(StringDecoder.decryptString(new byte[]{}, 137)), contains, null, this.request.callback);
        } catch (Exception e) {
        }

    }
}
