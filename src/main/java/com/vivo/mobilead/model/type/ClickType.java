package com.vivo.mobilead.model.type;

/** How a click on an ad view came about. */
public enum ClickType {
    NORMAL
}
