package com.bytedance.sdk.openadsdk.m.u.u;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bytedance.sdk.openadsdk.TTFeedAd;

/** Stand-in for an outside ad network SDK's feed ad wrapped around its bridge. */
public class oe implements TTFeedAd {
    public final Bridge bridge;

    public oe(Bridge bridge) {
        this.bridge = bridge;
    }
}
