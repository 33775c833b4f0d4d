package com.bytedance.sdk.openadsdk.z;

/**
 * Stand-in for an outside ad network SDK's app-state watcher: it keeps the listener handed to it
 * (last), which the SDK (or a test) tells u() and f() of.
 */
public class u {
    public static u_2 last;

    public void u(u_2 listener) {
        last = listener;
    }

    public interface u_2 {
        void u();

        void f();
    }
}
