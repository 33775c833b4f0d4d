/*
 * Single callback through which the skip-confirm dialog reports each button tap with its action
 * code, tap point and click source.
 */
package com.vivo.mobilead.unified.base.view.z.c;

import com.vivo.mobilead.model.EventTypes;

/**
 * Told which button of the skip-confirm dialog was tapped: 501 close, 502 keep watching, 503 the ad's
 * button, 504 close after the reward, 505 the ad's download button.
 */
public interface DialogActionListener {
    void onAction(int actionType, com.vivo.mobilead.unified.base.view.z.b.DialogClickPoint clickInfo, EventTypes.ClickSource clickSource);
}
