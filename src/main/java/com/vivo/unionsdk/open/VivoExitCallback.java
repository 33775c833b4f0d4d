/*
 * Callback told whether the user cancelled or confirmed the exit dialog.
 */
package com.vivo.unionsdk.open;

/**
 * Answer of the exit dialog.
 */
public interface VivoExitCallback {
    void onExitCancel();

    void onExitConfirm();
}
