/*
 * Adapts a TTFeedAd.VideoRewardListener to the Bridge call protocol. call turns an integer event
 * id and a ValueSet of arguments into a listener callback. It then passes the same id and
 * arguments to the empty hook u, which a subclass can override.
 */
package com.bytedance.sdk.openadsdk.uy.u.u.f;

import app.adbridge.api.proto.values.builder.ValueSetBuilder;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.bytedance.sdk.openadsdk.TTFeedAd;

public class f implements Bridge {
    private final TTFeedAd.VideoRewardListener f;
    private ValueSet u;

    public f(TTFeedAd.VideoRewardListener rewardListener) {
        this.f = rewardListener;
        this.u = ValueSetBuilder.EMPTY;
    }

    @Override
    public <T> T call(int id, ValueSet args, Class<T> clazz) {
        // With no listener, call returns before the hook u runs, so nothing is forwarded at all.
        if (this.f == null) {
            return null;
        }
        switch (id) {
            case 163101: {
                // Event 163101 carries the countdown as the int at index 0. Any other id skips the
                // switch and reaches only u.
                final int countDown = args.intValue(0);
                this.f.onFeedRewardCountDown(countDown);
                break;
            }
        }
        this.u(id, args, clazz);
        return null;
    }

    @Override
    public ValueSet values() {
        return this.u;
    }

    @SuppressWarnings("rawtypes")
    public void u(int id, ValueSet args, Class clazz) {
    }
}
