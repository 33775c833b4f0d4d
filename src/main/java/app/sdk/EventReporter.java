/*
 * Logs the event name at info level under the EventReporter tag through NativeLogger.print;
 * nothing else is done with it.
 */
package app.sdk;

import app.nativebridge.NativeLogger;

/**
 * Reports a named event of the app's own screens to the app's log.
 */
public final class EventReporter {

    public static final String TAG = "EventReporter";

    private EventReporter() {
    }

    public static void report(String event) {
        NativeLogger.print(TAG, event);
    }
}
