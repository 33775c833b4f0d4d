/*
 * Holds the anti-fraud options in one static field and answers the server-id callback lookup;
 * other code reads both, and nothing here drives them. VivoOption bundles the app credentials, two
 * flags, the deny set, the sub-channel and the oaid into final fields that are set once and then
 * only read through getters. The two callback interfaces carry results back: one gets the
 * server-issued id or an error code, the other gets a requested device id.
 */
package com.vivo.mobilead.antifraud;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Front of the anti-fraud device id: its options and the app's callback for the server-issued id
 * (DeviceIdManager). Nothing in this app sets them up, so option stays null and no callback is registered.
 */
public final class VivoAntiFraud {
    /**
     * Volatile, so a value set on one thread is seen by the threads that read it; readers have to
     * allow for null.
     */
    public static volatile VivoOption option;

    private VivoAntiFraud() {
    }

    /**
     * Always returns null, so code that delivers the server id has no callback to deliver it to.
     */
    public static IServerIdCallback getServerIdCallback() {
        return null;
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
            // The deny set is copied, so later changes to the caller's set do not reach the
            // option. A null set becomes the empty set, so getDenySet never returns null.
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
