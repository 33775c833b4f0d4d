/*
 * A single-method callback that receives the pay information object as its only argument.
 */
package com.vivo.sdkplugin.listener;

import com.vivo.unionsdk.open.VivoPayInfo;

/**
 * Receives the pay information that the game-center app sends back (PayCallback, 50203); null when none.
 */
public interface PayInfoListener {
    void onPayInfo(VivoPayInfo payInfo);
}
