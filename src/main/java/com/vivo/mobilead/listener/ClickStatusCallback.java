/*
 * Three read-only queries with no setters; a caller polls them at the moment of the check.
 */
package com.vivo.mobilead.listener;

/** Reports how an ad view was touched, for the click-validity check. */
public interface ClickStatusCallback {
    long getTouchTime();

    boolean isClicked();

    boolean isTouchable();
}
