/*
 * Callback handed a generic call's result as a string map.
 */
package com.vivo.unionsdk.open.template;

import java.util.Map;

/**
 * Answer of a generic call.
 */
public interface SdkCallback {
    void onSdkResult(Map<String, String> result);
}
