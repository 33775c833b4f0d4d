/*
 * Obtains a server-issued device id and answers device-id queries locally. startPolling runs
 * pollTask, which re-posts itself once a second while the server config allows retries, then sends
 * the shared Request through a RequestTask whose reply reaches deviceIdCallback. A reply with code
 * 1100 goes to handleResponse, which applies report limits, saves the server id, caches it in
 * ContextHolder and notifies the server-id callback. Final failures are stored in
 * FailedRequestStore and mapped to negative error codes. getDeviceId answers without the network,
 * from the cache, the stored source id or a generated id, and the class also supplies device info
 * and the app id to its own Request.
 */
package com.vivo.mobilead.antifraud.deviceid;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.cellinfo.CellInfoHelper;
import com.vivo.mobilead.antifraud.codec.ByteEncoder;
import com.vivo.mobilead.antifraud.codec.StringCodec;
import com.vivo.mobilead.antifraud.request.RequestBuilder;
import com.vivo.mobilead.antifraud.request.RequestBuilder.ResponseCallback;
import com.vivo.mobilead.antifraud.report.AntiFraudReporter;
import com.vivo.mobilead.antifraud.report.ConfigManager;
import com.vivo.mobilead.antifraud.report.ContextHolder;
import com.vivo.mobilead.antifraud.report.ServerConfig;
import com.vivo.mobilead.antifraud.report.failed.FailedRequestStore;
import com.vivo.mobilead.antifraud.report.limits.ReportLimits;
import com.vivo.mobilead.antifraud.threads.HandlerThreadManager;
import com.vivo.mobilead.antifraud.threads.TimedTask;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class DeviceIdManager implements DeviceInfoProvider, AppInfo {
    private static int ERROR_NOT_READY = -4;
    /**
     * Negative codes passed to the server-id callback's onError; deviceIdCallback.onError chooses
     * between them.
     */
    private static final int ERROR_NONE = -1;
    private static final int ERROR_INVALID = -2;
    private static final int ERROR_UNKNOWN = -3;
    private static final String emptyValue = null;
    /**
     * Counts pollTask ticks in the current wait and is reset to 0 before each send, so each
     * startPolling counts from zero.
     */
    private AtomicInteger retryCount = new AtomicInteger(0);
    /**
     * The one Request reused for every send from pollTask, created in the constructor with this
     * object as both device info provider and app info.
     */
    private Request request;

    // Re-posts itself every second while the server config allows retries, then sends the request.
    private TimedTask pollTask = new TimedTask(true, 1) {
        @Override
        public final void run() {
            try {
                ServerConfig config = ConfigManager.getInstance().getServerConfig();
                // Waiting only happens when a config exists, its retry limit is positive and cell
                // info is not disabled; otherwise the request is sent on the first tick. With a
                // limit of 3, ticks 1 to 3 re-post with a 1000 ms delay and tick 4 goes on to
                // send.
                if (config != null && config.getRetryLimit() > 0 && !CellInfoHelper.isCellInfoDisabled()) {
                    if (getRetryCount(DeviceIdManager.this).incrementAndGet() <= config.getRetryLimit()) {
                        HandlerThreadManager.getInstance().postDelayed(this, 1, 1000L, false);
                        return;
                    }
                }

                getRetryCount(DeviceIdManager.this).set(0);
                Request pending = getRequest(DeviceIdManager.this);
                boolean reportEnabled = pending.reportEnabled;
                // When reporting is off nothing is sent, but the counter has still been reset.
                if (VivoAntiFraud.option.isReportEnabled()) {
                    (new RequestTask(pending, reportEnabled, pending.attempts, false, 0L, false)).schedule();
                }
            } catch (Exception e) {
            }

        }
    };

    /**
     * requestData is the data of the send in progress, kept by the ResponseCallback superclass;
     * exceptions in onSuccess are swallowed, so a reply that is not JSON or lacks the status key
     * triggers no callback.
     */
    private ResponseCallback deviceIdCallback = new ResponseCallback<Object>(true, 2) {
        @Override
        public final void onSuccess(String data) {
            try {
                JSONObject object = new JSONObject(data);
                int code = object.getInt(XorDecoder.decode(new byte[]{}, 220));
                if (code == 1100) {
                    // A cancelled request reports ERROR_UNKNOWN (-3) and leaves the response
                    // unapplied.
                    if (this.requestData.cancelled) {
                        VivoAntiFraud.getServerIdCallback().onError(ERROR_UNKNOWN);
                        return;
                    }

                    boolean handled = DeviceIdManager.this.handleResponse(object);
                    // A 1100 reply without a usable server id is passed on as a failure with code
                    // 1100.
                    if (!handled) {
                        this.onError("", code);
                    }
                } else {
                    this.onError("", code);
                }
            } catch (Exception e) {
            }

        }

        @Override
        public final boolean onError(String data, int code) {
            // For code 1902, a fresh body is generated while attempts remain, so a retry sends new
            // device info. With maxAttempts 2, attempt 0 regenerates (0+1 < 2) but attempt 1 does
            // not (2 < 2 is false).
            if (code == 1902) {
                RequestBuilder.RequestData pendingData = this.requestData;
                if (pendingData.attempt + 1 < pendingData.maxAttempts) {
                    boolean secureMode = VivoAntiFraud.option.isSecureMode();
                    int mode;
                    if (secureMode) {
                        mode = DeviceIdGenerator.FLAG_SECURE;
                    } else {
                        mode = 0;
                    }

                    String body = DeviceIdGenerator.getInstance().generate(mode);
                    this.requestData.body = body.getBytes();
                }
            }

            // The superclass decides whether the failure is final; only then is the body stored
            // for later and the caller notified.
            boolean failed = super.onError(data, code);
            if (failed) {
                FailedRequestStore.getInstance().add(new String(this.requestData.body), this.requestData.packageName);
                // Codes 0 and 1 map to ERROR_NONE (-1), 2 and 3 to ERROR_INVALID (-2), and any
                // other code, such as 1100 or 1902, to ERROR_UNKNOWN (-3).
                int errorCode = code != 0 && code != 1 ?
                        (code != 2 && code != 3 ? ERROR_UNKNOWN : ERROR_INVALID) : ERROR_NONE;
                if (VivoAntiFraud.getServerIdCallback() != null) {
                    VivoAntiFraud.getServerIdCallback().onError(errorCode);
                }
            }

            return failed;
        }
    };

    public static final class InstanceHolder {
        private static final DeviceIdManager INSTANCE = new DeviceIdManager((byte) 0);

        private InstanceHolder() {
        }

        public static DeviceIdManager getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Returns null for an empty deviceId and returns deviceId unchanged when it already has a set
     * prefix. Otherwise the result is a prefix, then sourceId, then deviceId. A sourceId with its
     * own set prefix gets no extra prefix, and a sourceId equal to deviceId is first replaced by a
     * constant. The cache flag chooses between two prefixes.
     */
    public static String buildTag(String sourceId, String deviceId, boolean cache) {
        if (TextUtils.isEmpty(deviceId)) {
            return null;
        } else {
            if (TextUtils.isEmpty(sourceId)) {
                sourceId = XorDecoder.decode(new byte[]{}, 165);
            }

            if (deviceId.startsWith(XorDecoder.decode(new byte[]{}, 173))) {
                return deviceId;
            }

            StringBuilder builder;
            if (sourceId.startsWith(StringDecoder.decryptString(new byte[]{}, 43))) {
                builder = new StringBuilder();
            } else {
                if (sourceId.equals(deviceId)) {
                    sourceId = StringDecoder.decryptString(new byte[]{}, 220);
                }

                builder = cache ? new StringBuilder(XorDecoder.decode(new byte[]{}, 66)) : new StringBuilder(StringDecoder.decryptString(new byte[]{}, 249));
            }

            return builder.append(sourceId).append(deviceId).toString();
        }
    }

    /**
     * Reached only through the byte constructor.
     */
    private DeviceIdManager() {
        this.request = new Request(this, this, true, 1, this.deviceIdCallback, "");
    }

    public DeviceIdManager(byte b) {
        this();
    }

    public static DeviceIdManager getInstance() {
        return DeviceIdManager.InstanceHolder.getInstance();
    }

    /**
     * Each call starts a new thread running DeviceIdRunnable, so the caller is not blocked; force
     * and the callback are handed to it unchanged.
     */
    public final void requestDeviceId(VivoAntiFraud.IDeviceIdCallback callback, boolean force) {
        (new Thread(new DeviceIdRunnable(this, force, callback))).start();
    }

    /**
     * Both values default to -1, and limits are applied only when both are non-negative. They are
     * passed to applyLimits in reversed order, second then first.
     */
    private static void applyConfig(JSONObject object) {
        int first = object.optInt(StringDecoder.decryptString(new byte[]{}, 24), -1);
        int second = object.optInt(StringDecoder.decryptString(new byte[]{}, 109), -1);
        if (first >= 0 && second >= 0) {
            ReportLimits.getInstance().applyLimits(second, first);
        }

    }

    /**
     * Returns false when the data object is missing or unreadable or the server id is empty, yet
     * limits are still applied before the empty-id check. Once an id is found it returns true even
     * if saving or notifying throws, and the id is cached only when a server-id callback is
     * registered.
     */
    public final boolean handleResponse(JSONObject response) {
        String serverId;
        try {
            JSONObject data = response.getJSONObject(StringCodec.unhideString(StringDecoder.decryptString(new byte[]{}, 130)));
            serverId = data.optString(StringCodec.unhideString(XorDecoder.decode(new byte[]{}, 149)));
            int first = data.optInt(StringDecoder.decryptString(new byte[]{}, 152), -1);
            int second = data.optInt(XorDecoder.decode(new byte[]{}, 196), -1);
            if (first >= 0 && second >= 0) {
                ReportLimits.getInstance().applyLimits(second, first);
            }

            if (TextUtils.isEmpty(serverId)) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        try {
            DeviceIdCollector.getInstance().saveToSources(serverId);
            if (VivoAntiFraud.getServerIdCallback() != null) {
                ContextHolder.deviceIdCache = serverId;
                VivoAntiFraud.getServerIdCallback().onSuccess((new StringBuilder(XorDecoder.decode(new byte[]{}, 132))).append(serverId).toString());
            }

            // HandlerThreadManager.quitAll runs only after a server id has been obtained.
            HandlerThreadManager.quitAll();
            return true;
        } catch (Exception e) {
            return true;
        }
    }

    // Falls back from the cached server id to stored and generated ids, and finally to an encoded error report.
    public final synchronized String getDeviceId() {
        String value;
        StringBuilder builder;
        if (!TextUtils.isEmpty(ContextHolder.deviceIdCache)) {
            builder = new StringBuilder(StringDecoder.decryptString(new byte[]{}, 16));
            value = ContextHolder.deviceIdCache;
            return builder.append(value).toString();
        }

        // A stored hashed source id is copied into the cache, so later calls return through the
        // first branch.
        value = DeviceIdCollector.getInstance().getHashedSourceId();
        if (!TextUtils.isEmpty(value)) {
            ContextHolder.deviceIdCache = value;
            builder = new StringBuilder(StringDecoder.decryptString(new byte[]{}, 15));
            value = ContextHolder.deviceIdCache;
            return builder.append(value).toString();
        }

        // A previously generated id is returned with its own prefix but is not cached.
        value = DeviceIdGenerator.getInstance().getGeneratedId();
        if (!TextUtils.isEmpty(value)) {
            builder = new StringBuilder(XorDecoder.decode(new byte[]{}, 240));
            return builder.append(value).toString();
        } else if (VivoAntiFraud.option == null) {
            value = StringCodec.unhideString(StringDecoder.decryptString(new byte[]{}, 60));

            try {
                builder = new StringBuilder(XorDecoder.decode(new byte[]{}, 148));
                return builder.append(ByteEncoder.encode(AntiFraudReporter.getInstance().reportException(new IllegalAccessException(value)).getBytes())).toString();
            } catch (Exception e) {
                builder = new StringBuilder(StringDecoder.decryptString(new byte[]{}, 63));
                byte[] raw = (value + XorDecoder.decode(new byte[]{}, 107) + e).getBytes();
                return builder.append(Base64.encodeToString(raw, Base64.DEFAULT)).toString();
            }
        } else {
            boolean secureMode = VivoAntiFraud.option.isSecureMode();
            int mode;
            if (secureMode) {
                mode = DeviceIdGenerator.FLAG_SECURE;
            } else {
                mode = 0;
            }

            value = DeviceIdGenerator.getInstance().generate(mode);
            // A generated value is encoded with ByteEncoder. If that fails, an encoded report of
            // the failure is returned, and as a last resort the exception text is Base64-encoded.
            if (!TextUtils.isEmpty(value)) {
                try {
                    builder = new StringBuilder(XorDecoder.decode(new byte[]{}, 250));
                    return builder.append(ByteEncoder.encode(value.getBytes())).toString();
                } catch (Exception e) {
                    try {
                        builder = new StringBuilder(XorDecoder.decode(new byte[]{}, 236));
                        return builder.append(ByteEncoder.encode(AntiFraudReporter.getInstance().reportException(e).getBytes())).toString();
                    } catch (Exception e1) {
                        builder = new StringBuilder(StringDecoder.decryptString(new byte[]{}, 230));
                        byte[] raw = e1.toString().getBytes();
                        return builder.append(Base64.encodeToString(raw, Base64.DEFAULT)).toString();
                    }
                }
            } else {
                // An empty generated value produces an encoded IllegalStateException report
                // instead of an id.
                try {
                    builder = new StringBuilder(XorDecoder.decode(new byte[]{}, 211));
                    return builder.append(ByteEncoder.encode(AntiFraudReporter.getInstance().reportException(new IllegalStateException()).getBytes())).toString();
                } catch (IOException e) {
                    builder = new StringBuilder(XorDecoder.decode(new byte[]{}, 213));
                    byte[] raw = e.toString().getBytes();
                    return builder.append(Base64.encodeToString(raw, Base64.DEFAULT)).toString();
                }
            }
        }
    }

    @Override
    public String getDeviceInfo() {
        ServerConfig config = ConfigManager.getInstance().getServerConfig();
        boolean enabled = config == null || config.isEnabled();
        boolean secureMode = VivoAntiFraud.option.isSecureMode();
        int mode = secureMode ? DeviceIdGenerator.FLAG_SECURE : 0;
        int flag = enabled ? DeviceIdGenerator.FLAG_FULL : 0;
        return DeviceIdGenerator.getInstance().generate(flag | mode);
    }

    /**
     * Sends only after pollTask's waiting ends; execute sends at once instead.
     */
    public final void startPolling() {
        this.pollTask.schedule();
    }

    @Override
    public String getAppId() {
        return VivoAntiFraud.option.getAppId();
    }

    public static AtomicInteger getRetryCount(DeviceIdManager manager) {
        return manager.retryCount;
    }

    public static Request getRequest(DeviceIdManager manager) {
        return manager.request;
    }

    /**
     * Holds the providers and callback for one kind of request. deviceId and appId are filled from
     * the providers by RequestTask each time it runs, through the static accessors.
     */
    public static class Request {
        private static int logLevel = -1;
        private static String logTag = "";
        private static String cachedDeviceId = "";
        private static boolean enabled;
        private static boolean debugMode;
        private static String PACKAGE_NAME = "com.vivo.mobilead.antifraud";
        private static String BUILD_TYPE = "release";
        public boolean reportEnabled;
        public int attempts;
        public ResponseCallback<?> callback;
        private DeviceInfoProvider infoProvider;
        private String extra;
        private String deviceId;
        private String appId;
        private AppInfo appInfo;

        public Request() {
        }

        public Request(DeviceInfoProvider source, AppInfo appInfo, boolean reportEnabled, int attempts, ResponseCallback<?> callback, String extra) {
            this.deviceId = null;
            this.appId = null;
            this.appInfo = null;
            this.callback = null;
            this.infoProvider = source;
            this.appInfo = appInfo;
            this.reportEnabled = true;
            this.attempts = 1;
            this.callback = callback;
            this.extra = extra;
        }

        public static DeviceInfoProvider getSource(Request request) {
            return request.infoProvider;
        }

        public static String setDeviceId(Request request, String value) {
            request.deviceId = value;
            return value;
        }

        public static String getAppId(Request request) {
            return request.appId;
        }

        public static String getDeviceId(Request request) {
            return request.deviceId;
        }

        public static AppInfo getAppInfo(Request request) {
            return request.appInfo;
        }

        public static String setAppId(Request request, String value) {
            request.appId = value;
            return value;
        }

        /**
         * Sends at once without pollTask's waiting, and does nothing when reporting is off.
         */
        public final void execute() {
            this.startTask(this.reportEnabled);
        }

        private void startTask(boolean reportEnabled) {
            if (VivoAntiFraud.option.isReportEnabled()) {
                (new RequestTask(this, reportEnabled, this.attempts, false, 0L, false)).schedule();
            }

        }

    }
}
