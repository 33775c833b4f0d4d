package app.sdk.bridge.core.api.callback;

/** Told when analytics has started (AnalyticsSdk.setDNAnalyticsInitCallBack); called from packed code. */
public interface LifecycleListener {
}
