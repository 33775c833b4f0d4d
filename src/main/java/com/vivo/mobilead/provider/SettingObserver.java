package com.vivo.mobilead.provider;

import app.crypto.text.XorDecoder;

import android.database.ContentObserver;

public class SettingObserver extends ContentObserver {
  private int type;
  
  private ConfigManager manager;
  
  private String value;
  
  public SettingObserver(ConfigManager paramConfigManager, int paramInt, String paramString) {
    super(null);
    manager = paramConfigManager;
    type = paramInt;
    value = paramString;
  }
  
  @Override
  public void onChange(boolean paramBoolean) {
    ConfigManager configManager = manager;
    if (configManager != null) {
      configManager.sendMessage(type, value);
    } else {
      DebugLog.logError(XorDecoder.decode(new byte[] {}, 97), XorDecoder.decode(new byte[] {}, 111));
    } 
  }
}
