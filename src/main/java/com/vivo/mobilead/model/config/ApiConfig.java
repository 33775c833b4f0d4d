/*
 * Click-tracking modes; DEFAULT is the only constant.
 */
package com.vivo.mobilead.model.config;

/** How a click is tracked; DEFAULT is the normal click. */
public enum ApiConfig {
    DEFAULT
}
