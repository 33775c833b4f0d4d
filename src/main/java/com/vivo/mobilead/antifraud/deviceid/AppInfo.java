/*
 * A single-method interface, so a lambda can implement it.
 */
package com.vivo.mobilead.antifraud.deviceid;

// Gives the app id that a device-id request is sent for.
public interface AppInfo {
    String getAppId();
}
