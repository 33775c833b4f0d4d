/*
 * Constants shared by the engine. Status codes fall into ranges that the helpers test: 1xx for
 * waiting or running, 2xx for success, and 4xx–5xx for errors, so an HTTP error code stored as a
 * status counts as an error.
 */
package com.vivo.ic.dm;

import android.net.Uri;

/** Column names, the table URI and the status codes of the download engine. */
public final class Downloads {
    private Downloads() {
    }

    public static final class Impl {
        public static final Uri CONTENT_URI = Uri.parse("content://com.vivo.ic.dm/downloads");
        public static final String COLUMN_URI = "uri";
        /**
         * DownloadInfo reads its initial file name from this key.
         */
        public static final String COLUMN_FILE_NAME = "_data";
        public static final String COLUMN_HINT = "hint";
        public static final int STATUS_PENDING = 190;
        public static final int STATUS_RUNNING = 192;
        public static final int STATUS_PAUSED_BY_APP = 193;
        public static final int STATUS_SUCCESS = 200;
        public static final int STATUS_CANCELED = 490;
        public static final int STATUS_UNKNOWN_ERROR = 491;
        public static final int STATUS_HTTP_DATA_ERROR = 495;

        private Impl() {
        }

        public static boolean isStatusSuccess(int status) {
            return status >= 200 && status < 300;
        }

        public static boolean isStatusError(int status) {
            return status >= 400 && status < 600;
        }

        public static boolean isStatusPause(int status) {
            // The pause range covers 193 to 196, though only 193 is named here.
            return status >= STATUS_PAUSED_BY_APP && status <= 196;
        }

        public static boolean isDownloading(int status) {
            // Only PENDING (190) and RUNNING (192) count; paused codes do not.
            return status == STATUS_PENDING || status == STATUS_RUNNING;
        }
    }
}
