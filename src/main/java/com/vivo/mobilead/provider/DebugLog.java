/*
 * Forwards debug and error messages to Logger only while enabled is true, which it is not by
 * default.
 */
package com.vivo.mobilead.provider;

import com.vivo.mobilead.antifraud.codec.Logger;

public class DebugLog {
  private static volatile boolean enabled;
  
  public static void logDebug(String tag, String msg) {
    if (enabled)
      Logger.debug(tag, msg); 
  }
  
  public static void logError(String tag, String msg) {
    if (enabled)
      Logger.error(tag, msg); 
  }
}
