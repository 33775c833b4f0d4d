/*
 * Receives the parsed result of an ApiRequest as a plain Object, so a listener must know the
 * result's type.
 */
package com.vivo.mobilead.net;

/** Listener of an ApiRequest: gets the parsed result of a successful request. */
public interface RequestListener {
    void onResult(Object result);
}
