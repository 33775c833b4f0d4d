package com.vivo.mobilead.unified.base;

/** A video error handed to MediaListener.onVideoError. */
public class VivoAdError {
}
