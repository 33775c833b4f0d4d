package com.bykv.vk.openvk.api.proto;

/** Stand-in for an outside ad network SDK's caller: a call by int id. */
public interface Caller {
    <T> T call(int id, ValueSet args, Class<T> clazz);
}
