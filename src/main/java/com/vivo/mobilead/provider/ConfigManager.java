package com.vivo.mobilead.provider;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ConfigManager {
  private static volatile ConfigManager instance;
  private static volatile AdProviderClient identifierSource;
  
  private static String tertiaryId;
  
  private static String primaryId;
  
  private static String token;
  
  private static String secondaryId;
  
  private static HandlerThread handlerThread;
  
  private static Handler handler;
  
  private static SettingObserver globalObserver;
  
  private static SettingObserver channelObserver;
  
  private static SettingObserver packageObserver;
  
  private static boolean supported;
  
  private static Context appContext;
  
  private static int primaryValidCount;
  
  private static int primaryNullCount;
  
  private static int secondaryValidCount;
  
  private static int secondaryNullCount;
  
  private static int tertiaryValidCount;
  
  private static int tertiaryNullCount;
  
  private static int eightValidCount;
  
  private static int eightNullCount;
  
  private static int nineValidCount;
  
  private static int nineNullCount;
  
  private static int tenValidCount;
  
  private static int tenNullCount;
  
  private static Object lock = new Object();
  
  private ConfigManager() {
    initHandler();
    identifierSource = new AdProviderClient(appContext);
    getAppVersionCode(appContext);
  }
  
  public static ConfigManager getInstance(Context paramContext) {
    if (appContext == null) {
      if (paramContext == null)
        return null; 
      Context context = paramContext.getApplicationContext();
      if (context != null)
        paramContext = context; 
      appContext = paramContext;
    } 
    if (instance == null)
      synchronized (ConfigManager.class) {
        if (instance == null) {
          instance = new ConfigManager();
          instance.scheduleReport();
        } 
      }  
    return instance;
  }
  
  public static ConfigManager getIfSupported(Context paramContext) {
    return !isSupported() ? null : getInstance(paramContext);
  }
  
  public static boolean isSupported() {
    if (!supported)
      checkSupport(); 
    return supported;
  }
  
  private static void checkSupport() {
    String str1 = StringDecoder.decryptString(new byte[] {}, 25);
    String str2 = XorDecoder.decode(new byte[] {}, 224);
    if (!StringDecoder.decryptString(new byte[] {}, 234).equals(reflectCall(str1, str2)) && 
      !XorDecoder.decode(new byte[] {}, 239).equals(reflectCall(StringDecoder.decryptString(new byte[] {}, 0), 
            XorDecoder.decode(new byte[] {}, 80))))
      return; 
    supported = true;
  }
  
  private static void initHandler() {
    handlerThread = new HandlerThread(StringDecoder.decryptString(new byte[] {}, 26));
    handlerThread.start();
    handler = new Handler(handlerThread.getLooper()) {
        @Override
        public void handleMessage(Message param1Message) {
          if (param1Message.what == 11) {
            int i = param1Message.getData().getInt(XorDecoder.decode(new byte[] {}, 44));
            String str = param1Message.getData().getString(XorDecoder.decode(new byte[] {}, 40));
            try {
              String result = ConfigManager.getIdentifierSource().query2(i, str);
              switch (i) {
                case 0:
                  ConfigManager.setPrimaryId(result);
                  ConfigManager.recordEvent(8, ConfigManager.getPrimaryId());
                  break;
                case 1:
                  if (result != null) {
                    ConfigManager.setSecondaryId(result);
                  } else {
                    DebugLog.logError(StringDecoder.decryptString(new byte[] {}, 45), StringDecoder.decryptString(new byte[] {}, 5));
                  } 
                  ConfigManager.recordEvent(9, ConfigManager.getSecondaryId());
                  break;
                case 2:
                  if (result != null) {
                    ConfigManager.setTertiaryId(result);
                  } else {
                    DebugLog.logError(XorDecoder.decode(new byte[] {}, 96), XorDecoder.decode(new byte[] {}, 157));
                  } 
                  ConfigManager.recordEvent(10, ConfigManager.getTertiaryId());
                  break;
                case 3:
                  if (result != null) {
                    ConfigManager.normalizeValue(result);
                  } else {
                    DebugLog.logError(XorDecoder.decode(new byte[] {}, 102), StringDecoder.decryptString(new byte[] {}, 181));
                  } 
                  break;
                case 4:
                  ConfigManager.setToken(result);
                  break;
                case 5:
                  if (result != null) {
                    ConfigManager.normalizeKey(result);
                  } else {
                    DebugLog.logError(XorDecoder.decode(new byte[] {}, 152), StringDecoder.decryptString(new byte[] {}, 121));
                  } 
                  break;
                default:
                  break;
              } 
            } catch (Exception exception) {
              String str1 = StringDecoder.decryptString(new byte[] {}, 233) + exception.toString();
              DebugLog.logError(XorDecoder.decode(new byte[] {}, 205), str1);
            } 
            synchronized (ConfigManager.getLock()) {
              ConfigManager.getLock().notify();
            } 
          } else {
            DebugLog.logError(XorDecoder.decode(new byte[] {}, 15), StringDecoder.decryptString(new byte[] {}, 79));
          } 
        }
      };
  }
  
  private void scheduleReport() {
    ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(1);
    scheduledExecutorService.scheduleWithFixedDelay(new Runnable() {
          @Override
          public void run() {
            if (ConfigManager.getPrimaryValidCount() + ConfigManager.getPrimaryNullCount() + 
              ConfigManager.getEightValidCount() + ConfigManager.getEightNullCount() + ConfigManager.getSecondaryValidCount() + 
              ConfigManager.getSecondaryNullCount() + ConfigManager.getNineValidCount() + ConfigManager.getNineNullCount() + 
              ConfigManager.getTertiaryValidCount() + ConfigManager.getTertiaryNullCount() + ConfigManager.getTenValidCount() + 
              ConfigManager.getTenNullCount() > 0) {
              ContentValues contentValues = new ContentValues();
              ConfigManager configManager = ConfigManager.this;
              String str1 = configManager.joinCounts(ConfigManager.getPrimaryValidCount(), ConfigManager.getPrimaryNullCount(), ConfigManager.getEightValidCount(), ConfigManager.getEightNullCount());
              contentValues.put(StringDecoder.decryptString(new byte[] {}, 45), str1);
              configManager = ConfigManager.this;
              String str2 = configManager.joinCounts(ConfigManager.getSecondaryValidCount(), ConfigManager.getSecondaryNullCount(), ConfigManager.getNineValidCount(), ConfigManager.getNineNullCount());
              str1 = StringDecoder.decryptString(new byte[] {}, 241);
              contentValues.put(str1, str2);
              configManager = ConfigManager.this;
              str2 = configManager.joinCounts(ConfigManager.getTertiaryValidCount(), ConfigManager.getTertiaryNullCount(), ConfigManager.getTenValidCount(), ConfigManager.getTenNullCount());
              str1 = XorDecoder.decode(new byte[] {}, 23);
              contentValues.put(str1, str2);
              ConfigManager.getIdentifierSource().bulkInsert2(7, StringDecoder.decryptString(new byte[] {}, 142), new ContentValues[] { contentValues });
              ConfigManager.setPrimaryValidCount(ConfigManager.setPrimaryNullCount(ConfigManager.setSecondaryValidCount(ConfigManager.setSecondaryNullCount(ConfigManager.setTertiaryValidCount(ConfigManager.setTertiaryNullCount(0))))));
              ConfigManager.setEightValidCount(ConfigManager.setEightNullCount(ConfigManager.setNineValidCount(ConfigManager.setNineNullCount(ConfigManager.setTenValidCount(ConfigManager.setTenNullCount(0))))));
            } 
          }
        }, 600L, 600L, TimeUnit.SECONDS);
  }
  
  private String joinCounts(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
    StringBuffer stringBuffer = new StringBuffer();
    return stringBuffer.append(paramInt1).append(StringDecoder.decryptString(new byte[] {}, 82)).append(paramInt2).append(XorDecoder.decode(new byte[] {}, 46)).append(paramInt3).append(XorDecoder.decode(new byte[] {}, 242))
      .append(paramInt4).toString();
  }
  
  public static AdProviderClient getIdentifierSource() {
    return identifierSource;
  }
  
  public static void recordEvent(int paramInt, String paramString) {
    countEvent(paramInt, paramString);
  }
  
  private static int getAppVersionCode(Context paramContext) {
    PackageManager packageManager = paramContext.getPackageManager();
    int versionCode = 0;
    try {
      versionCode = packageManager.getPackageInfo(StringDecoder.decryptString(new byte[] {}, 18), 0).versionCode;
    } catch (PackageManager.NameNotFoundException exception) {
      exception.printStackTrace();
    } 
    return versionCode;
  }
  
  public void sendMessage(int paramInt, String paramString) {
    Message message = handler.obtainMessage();
    message.what = 11;
    Bundle bundle = new Bundle();
    bundle.putInt(StringDecoder.decryptString(new byte[] {}, 85), paramInt);
    if (paramInt == 1 || paramInt == 2 || paramInt == 6)
      bundle.putString(StringDecoder.decryptString(new byte[] {}, 147), paramString); 
    message.setData(bundle);
    handler.sendMessage(message);
  }
  
  // Calls a static (String, String) method looked up by reflection; returns the default on any failure.
  private static String reflectCall(String paramString1, String paramString2) {
    Throwable throwable;
    try {
      Class clazz = Class.forName(XorDecoder.decode(new byte[] {}, 92));
      String str = StringDecoder.decryptString(new byte[] {}, 239);
      return (String)clazz.getMethod(str, new Class[] { String.class, String.class }).invoke(clazz, new Object[] { paramString1, StringDecoder.decryptString(new byte[] {}, 102) });
    } catch (Throwable caught) {
      throwable = caught;
    } 
    String tag = XorDecoder.decode(new byte[] {}, 65);
    try {
      DebugLog.logError(tag, XorDecoder.decode(new byte[] {}, 154) + throwable.getMessage());
    } catch (Throwable ignored) {}
    return paramString2;
  }
  
  private static synchronized void registerObserver(Context paramContext, int paramInt, String paramString) {
    if (paramInt != 0) {
      if (paramInt != 1) {
        if (paramInt == 2 && packageObserver == null) {
          packageObserver = new SettingObserver(instance, 2, paramString);
          paramContext.getContentResolver()
              .registerContentObserver(Uri.parse(StringDecoder.decryptString(new byte[] {}, 37) + paramContext.getPackageName()), false, packageObserver);
        } 
      } else if (channelObserver == null) {
        channelObserver = new SettingObserver(instance, 1, paramString);
        paramContext.getContentResolver()
            .registerContentObserver(Uri.parse(StringDecoder.decryptString(new byte[] {}, 73) + paramString), false, channelObserver);
      } 
    } else if (globalObserver == null) {
      globalObserver = new SettingObserver(instance, 0, null);
      paramContext.getContentResolver()
          .registerContentObserver(Uri.parse(XorDecoder.decode(new byte[] {}, 17)), true, globalObserver);
    } 
  }
  
  public static String normalizeValue(String paramString) {
    return paramString;
  }
  
  // Posts the request to the handler thread and waits up to two seconds for its answer.
  private void sendAndWait(int paramInt, String paramString) {
    synchronized (lock) {
      sendMessage(paramInt, paramString);
      long l = SystemClock.uptimeMillis();
      try {
        lock.wait(2000L);
      } catch (InterruptedException interruptedException) {
        DebugLog.logError(XorDecoder.decode(new byte[] {}, 95), StringDecoder.decryptString(new byte[] {}, 118));
      } 
      if (SystemClock.uptimeMillis() - l >= 2000L) {
        DebugLog.logDebug(XorDecoder.decode(new byte[] {}, 3), XorDecoder.decode(new byte[] {}, 208));
        return;
      } 
      return;
    } 
  }
  
  public String fetchToken() {
    sendAndWait(4, null);
    return token;
  }
  
  public String fetchPrimaryId() {
    String id = primaryId;
    if (id != null) {
      countEvent(0, id);
      return primaryId;
    } 
    sendAndWait(0, null);
    if (globalObserver == null)
      registerObserver(appContext, 0, null); 
    countEvent(0, primaryId);
    return primaryId;
  }
  
  public static String setPrimaryId(String paramString) {
    primaryId = paramString;
    return paramString;
  }
  
  public static String setToken(String paramString) {
    token = paramString;
    return paramString;
  }
  
  public String fetchSecondaryId() {
    String id = secondaryId;
    if (id != null) {
      countEvent(1, id);
      return secondaryId;
    } 
    sendAndWait(1, StringDecoder.decryptString(new byte[] {}, 56));
    if (channelObserver == null)
      registerObserver(appContext, 1, StringDecoder.decryptString(new byte[] {}, 196)); 
    countEvent(1, secondaryId);
    return secondaryId;
  }
  
  public static String normalizeKey(String paramString) {
    return paramString;
  }
  
  public static String setSecondaryId(String paramString) {
    secondaryId = paramString;
    return paramString;
  }
  
  public static String setTertiaryId(String paramString) {
    tertiaryId = paramString;
    return paramString;
  }
  
  private static void countEvent(int paramInt, String paramString) {
    if (paramInt != 0) {
      if (paramInt != 1)
        if (paramInt != 2) {
          switch (paramInt) {
            default:
              return;
            case 10:
              if (paramString == null) {
                tenNullCount++;
                return;
              } 
              tenValidCount++;
              return;
            case 9:
              if (paramString == null) {
                nineNullCount++;
                return;
              } 
              nineValidCount++;
              return;
            case 8:
              break;
          } 
          if (paramString == null) {
            eightNullCount++;
            return;
          } 
          eightValidCount++;
          return;
        } else {
          if (paramString == null) {
            tertiaryNullCount++;
            return;
          } 
          tertiaryValidCount++;
          return;
        }  
      if (paramString == null) {
        secondaryNullCount++;
        return;
      } 
      secondaryValidCount++;
      return;
    } 
    if (paramString == null) {
      primaryNullCount++;
      return;
    } 
    primaryValidCount++;
  }
  
  public static int setPrimaryValidCount(int paramInt) {
    primaryValidCount = paramInt;
    return paramInt;
  }
  
  public static int setPrimaryNullCount(int paramInt) {
    primaryNullCount = paramInt;
    return paramInt;
  }
  
  public static int setSecondaryValidCount(int paramInt) {
    secondaryValidCount = paramInt;
    return paramInt;
  }
  
  public static int setSecondaryNullCount(int paramInt) {
    secondaryNullCount = paramInt;
    return paramInt;
  }
  
  public static int setTertiaryValidCount(int paramInt) {
    tertiaryValidCount = paramInt;
    return paramInt;
  }
  
  public static int setTertiaryNullCount(int paramInt) {
    tertiaryNullCount = paramInt;
    return paramInt;
  }
  
  public static int setEightValidCount(int paramInt) {
    eightValidCount = paramInt;
    return paramInt;
  }
  
  public static int setEightNullCount(int paramInt) {
    eightNullCount = paramInt;
    return paramInt;
  }
  
  public static int setNineValidCount(int paramInt) {
    nineValidCount = paramInt;
    return paramInt;
  }
  
  public static int setNineNullCount(int paramInt) {
    nineNullCount = paramInt;
    return paramInt;
  }
  
  public static int setTenValidCount(int paramInt) {
    tenValidCount = paramInt;
    return paramInt;
  }
  
  public static int setTenNullCount(int paramInt) {
    tenNullCount = paramInt;
    return paramInt;
  }
  
  public static String getPrimaryId() {
    return primaryId;
  }
  
  public static String getSecondaryId() {
    return secondaryId;
  }
  
  public static String getTertiaryId() {
    return tertiaryId;
  }
  
  public static int getPrimaryValidCount() {
    return primaryValidCount;
  }
  
  public static int getPrimaryNullCount() {
    return primaryNullCount;
  }
  
  public static int getSecondaryValidCount() {
    return secondaryValidCount;
  }
  
  public static int getSecondaryNullCount() {
    return secondaryNullCount;
  }
  
  public static int getTertiaryValidCount() {
    return tertiaryValidCount;
  }
  
  public static int getTertiaryNullCount() {
    return tertiaryNullCount;
  }
  
  public static int getEightValidCount() {
    return eightValidCount;
  }
  
  public static int getEightNullCount() {
    return eightNullCount;
  }
  
  public static int getNineValidCount() {
    return nineValidCount;
  }
  
  public static int getNineNullCount() {
    return nineNullCount;
  }
  
  public static int getTenValidCount() {
    return tenValidCount;
  }
  
  public static int getTenNullCount() {
    return tenNullCount;
  }
  
  public static Object getLock() {
    return lock;
  }
}
