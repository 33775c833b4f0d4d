package com.bytedance.sdk.openadsdk.z;

import com.bykv.vk.openvk.api.proto.Caller;

/** Stand-in for an outside ad network SDK's feed bridge: the caller of a feed type (none here). */
public class f {
    public Caller u(int type) {
        return null;
    }
}
