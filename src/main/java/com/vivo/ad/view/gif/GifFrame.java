/*
 * Field-only holder with package-private fields and no methods, so only classes in this package
 * can read or set them.
 */
package com.vivo.ad.view.gif;

/**
 * 一帧图片的描述: 位置、大小、色表、显示方式和压缩数据的偏移量.
 */
public class GifFrame {
    int x;
    int y;
    int width;
    int height;
    boolean interlace;
    boolean transparency;
    int dispose;
    int transIndex;
    int delay;
    int bufferFrameStart;
    int[] lct;
}
