package com.vivo.mobilead.unified.base.view.web;

import com.vivo.mobilead.video.MediaCallback;

/** Told of the reward card's video events: the player's media callback. */
public interface VideoListener extends MediaCallback {
}
