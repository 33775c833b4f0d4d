package com.bykv.vk.openvk.api.proto;

/** Stand-in for an outside ad network SDK's bridge: a call by int id, and its own values. */
public interface Bridge {
    <T> T call(int id, ValueSet args, Class<T> clazz);

    ValueSet values();
}
