/*
 * Creates one VideoPlayer filling the frame on the first bindData, and gives each later ad to that
 * same player.
 */
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.widget.FrameLayout;

/** The video view of a native ad. */
public class NativeVideoView extends FrameLayout {
    public NativeVideoView(Context context) {
        super(context);
    }

    private com.vivo.mobilead.video.VideoPlayer player;

    /** Shows the ad's video (source: the media's slot; scene: the report scene; audioFocus: null = default). */
    public void bindData(com.vivo.ad.model.AdModel adModel, String source, String scene, Boolean audioFocus) {
        // The player is made once and reused, so later binds don't stack players in the frame.
        if (player == null) {
            player = new com.vivo.mobilead.video.VideoPlayer(getContext());
            addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        player.setAdData(adModel);
    }
}
