/*
 * A plain mutable holder with public fields and no checks; readers get whatever the filler set.
 */
package com.vivo.mobilead.video;

/** What a video-play report carries. */
public class VideoReportInfo {
    public int playState;
    public Object adItem;
    public int playPosition;
    public int videoDuration;
    public long playStartTime;
    public int reportScene;
    public String requestId;
    public String positionId;
    public Object extraParams;
}
