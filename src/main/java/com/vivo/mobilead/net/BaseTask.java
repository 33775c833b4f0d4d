package com.vivo.mobilead.net;

/** Common base of the network helpers. */
public abstract class BaseTask {
}
