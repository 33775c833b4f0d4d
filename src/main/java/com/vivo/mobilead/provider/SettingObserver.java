/*
 * Watches a content URI and, on any change, asks the manager to re-query its stored type and info,
 * refreshing the cached value without waiting.
 */
package com.vivo.mobilead.provider;

import app.crypto.text.XorDecoder;

import android.database.ContentObserver;

public class SettingObserver extends ContentObserver {
  private int type;
  
  private ConfigManager manager;
  
  private String value;
  
  public SettingObserver(ConfigManager manager, int type, String value) {
    // A null handler makes onChange run on the thread that delivers the notification.
    super(null);
    this.manager = manager;
    this.type = type;
    this.value = value;
  }
  
  @Override
  public void onChange(boolean selfChange) {
    if (manager != null) {
      manager.sendMessage(type, value);
    } else {
      DebugLog.logError(XorDecoder.decode(new byte[] {}, 97), XorDecoder.decode(new byte[] {}, 111));
    } 
  }
}
