package com.vivo.mobilead.unified.base.callback;

/** Told of what the light-components page asks for. */
public interface LightComponentsListener {
}
