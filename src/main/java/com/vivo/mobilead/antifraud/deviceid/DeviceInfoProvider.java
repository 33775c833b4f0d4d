/*
 * A single-method interface; each implementation decides how the body is built and encoded.
 */
package com.vivo.mobilead.antifraud.deviceid;

// Gives the device-info body that a device-id request posts.
public interface DeviceInfoProvider {
    String getDeviceInfo();
}
