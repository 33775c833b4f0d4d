package com.bykv.vk.openvk.api.proto;

/** Stand-in for an outside ad network SDK's event listener: an event by int id. */
public interface EventListener {
    ValueSet onEvent(int event, ValueSet values);
}
