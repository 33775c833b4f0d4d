/*
 * Static helpers that turn SplashRequest state into event-queue entries, and each returns quietly
 * on a null request. The scene is 11 in banner mode and 10 otherwise, and booleans are sent as 1
 * for true and 2 for false.
 */
package app.splash;

import app.ads.sdk.core.ad.report.EventBuilder;
import app.ads.sdk.core.ad.report.EventQueue;

public class SplashReporter {
    public static void reportDisplay(SplashRequest request, int status, boolean hasLoaded) {
        if (request == null) {
            return;
        }

        // Load time is bucketed in 500 ms steps and capped at 20. For example, 1750 ms gives 3,
        // and anything from 10000 ms up gives 20.
        int tier = Math.min(request.loadTimeMs / 500, 20);
        EventBuilder event = request.buildEvent();
        EventQueue.logNative(1010062, event, status, tier, null);
        EventQueue.logNative(1013022, event, hasLoaded ? 1 : 2, tier, null);
    }

    public static void reportSkip(SplashRequest request) {
        if (request == null) {
            return;
        }

        int fromCache = request.fromCache ? 1 : 2;
        int scene = request.isBanner ? 11 : 10;
        EventQueue.logNative(1401000, request.buildEvent(), scene, fromCache, null);
    }

    public static void reportLoad(SplashRequest request, Integer errorCode) {
        if (request == null) {
            return;
        }

        int scene = request.isBanner ? 11 : 10;

        EventBuilder event = EventBuilder.create(request.getLoadedAd());
        // The pending flag is attached only when set. A null leaves the event without a value.
        Boolean flag = request.pendingFlag.get();

        if (flag != null) {
            event.setValue(flag);
        }

        // A null code logs the success event with the scene only. Any code logs the failure event
        // with the code as its second value.
        if (errorCode == null) {
            EventQueue.log(1401002, event, scene);
        } else {
            EventQueue.logNative(1401001, event, scene, errorCode, null);
        }
    }
}
