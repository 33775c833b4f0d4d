package com.vivo.mobilead.unified.base.callback;

/** Told of what the light-components page asks for: a click with its parameters, or closing. */
public interface LightComponentsListener {
    void onAdClick(String params);

    void onClose();
}
