/*
 * Public fields filled by a parser. versionCode is an int, and signature holds the expected digest
 * to check the downloaded APK against.
 */
package com.vivo.unionsdk.module.update.check.model;

import com.vivo.unionsdk.net.ParsedData;

/**
 * The update server's answer for the client plugin: whether there is an update, and the plugin's package
 * name, version, download address and the expected digest (signature) of the APK.
 */
public class InstallRequest extends ParsedData {
    public boolean hasUpdate;
    public String packageName;
    public int versionCode;
    public String downloadUrl;
    public String signature;
}
