package com.adlib;

/** Stand-in for an outside ad library's ad data. */
public class AdData {
}
