/*
 * Package-private decoding state with fields only: status, counts, screen size, global colour
 * table and the list of GifFrame entries.
 */
package com.vivo.ad.view.gif;

import java.util.ArrayList;
import java.util.List;

/**
 * GIF结构描述者: 解码状态、逻辑屏幕、全局色表和各帧.
 */
public class GifHeader {
    /** 0 = ok, 1 = format error, 2 = no data. */
    int status = 0;
    int frameCount = 0;
    GifFrame currentFrame;
    /**
     * The frames list is final and created empty, so it is never null.
     */
    final List<GifFrame> frames = new ArrayList<>();
    int[] gct = null;
    boolean gctFlag;
    int gctSize;
    int bgIndex;
    int bgColor;
    int pixelAspect;
    int width;
    int height;
    /** -1 = no loop count read. */
    int loopCount = -1;
}
