package com.vivo.mobilead.antifraud;

import android.content.Context;

import com.vivo.mobilead.antifraud.report.ContextHolder;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Front of the anti-fraud device id: init keeps the context, the options and the callback that gets the
 * server-issued id (DeviceIdManager).
 */
public final class VivoAntiFraud {
    public static volatile VivoOption option;
    private static volatile IServerIdCallback serverIdCallback;

    private VivoAntiFraud() {
    }

    public static void init(Context context, VivoOption vivoOption, IServerIdCallback callback) {
        ContextHolder.context = context == null ? null
                : context.getApplicationContext() != null ? context.getApplicationContext() : context;
        option = vivoOption;
        serverIdCallback = callback;
    }

    public static IServerIdCallback getServerIdCallback() {
        return serverIdCallback;
    }

    /** Gets the server-issued id, or an error code (-1 none, -2 invalid, -3 unknown). */
    public interface IServerIdCallback {
        void onSuccess(String id);

        void onError(int code);
    }

    /** Gets the device id a request for it found. */
    public interface IDeviceIdCallback {
        void onDeviceId(String id);
    }

    /** The options the anti-fraud id works with. */
    public static final class VivoOption {
        private final String appId;
        private final String appKey;
        private final String appSecret;
        private final boolean reportEnabled;
        private final boolean secureMode;
        private final Set<String> denySet;
        private final String subChannel;
        private final String oaid;

        public VivoOption(String appId, String appKey, String appSecret, boolean reportEnabled, boolean secureMode,
                          Set<String> denySet, String subChannel, String oaid) {
            this.appId = appId;
            this.appKey = appKey;
            this.appSecret = appSecret;
            this.reportEnabled = reportEnabled;
            this.secureMode = secureMode;
            this.denySet = denySet == null ? Collections.<String>emptySet() : new HashSet<>(denySet);
            this.subChannel = subChannel;
            this.oaid = oaid;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getAppSecret() {
            return appSecret;
        }

        public boolean isReportEnabled() {
            return reportEnabled;
        }

        public boolean isSecureMode() {
            return secureMode;
        }

        /** Id sources the app does not allow to be read. */
        public Set<String> getDenySet() {
            return denySet;
        }

        public String getSubChannel() {
            return subChannel;
        }

        public String getOaid() {
            return oaid;
        }
    }
}
