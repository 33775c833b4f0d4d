/*
 * Holds one public static int that starts at 1. It is not final, so any code may change it for
 * every later reader.
 */
package com.vivo.mobilead.i.c;

/** The report source the reward page sends with its reports (1: the SDK's own page). */
public class a_2 {
    public static int a = 1;
}
