package com.vivo.mobilead.provider;

import com.vivo.mobilead.antifraud.codec.Logger;

public class DebugLog {
  private static volatile boolean enabled;
  
  public static void logDebug(String paramString1, String paramString2) {
    if (enabled)
      Logger.debug(paramString1, paramString2); 
  }
  
  public static void logError(String paramString1, String paramString2) {
    if (enabled)
      Logger.error(paramString1, paramString2); 
  }
}
