/*
 * Looks up up to three identifiers and a token through an AdProviderClient and counts how often
 * each lookup yields a value or null. Callers get the singleton from getInstance, whose
 * constructor starts a handler thread, creates the client and schedules a periodic report. A fetch
 * method posts a typed request through sendMessage and blocks in sendAndWait on the shared lock
 * until the handler thread queries the client, stores the answer in a static field and notifies
 * the lock. SettingObserver instances re-post requests when watched URIs change, and about every
 * ten minutes the nonzero counters are bulk-inserted and reset.
 */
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
  /**
   * Created once under the class lock in getInstance; volatile so the double-checked null test
   * sees a fully built instance.
   */
  private static volatile ConfigManager instance;
  /**
   * Set by the constructor; the handler thread and the report task reach it through
   * getIdentifierSource.
   */
  private static volatile AdProviderClient identifierSource;
  
  /**
   * Cached answers written on the handler thread: tertiaryId and secondaryId change only on
   * non-null replies, while a type 0 reply overwrites primaryId even with null.
   */
  private static String tertiaryId;
  
  private static String primaryId;
  
  /**
   * Overwritten on every type 4 reply, null included; fetchToken never returns it without a new
   * query first.
   */
  private static String token;
  
  private static String secondaryId;
  
  /**
   * Thread and handler that run all provider queries one after another; both are created in
   * initHandler by the constructor.
   */
  private static HandlerThread handlerThread;
  
  private static Handler handler;
  
  /**
   * One observer per provider type, each created at most once by registerObserver.
   */
  private static SettingObserver globalObserver;
  
  private static SettingObserver channelObserver;
  
  private static SettingObserver packageObserver;
  
  /**
   * Only ever set to true; while it is false, each isSupported call repeats the reflective check.
   */
  private static boolean supported;
  
  /**
   * Application context captured by the first getInstance call with a non-null context and never
   * replaced.
   */
  private static Context appContext;
  
  /**
   * Each valid/null pair counts lookups that returned a value versus null. countEvent increments
   * them and the report task reads and zeroes them. Types 0, 1 and 2 feed the primary, secondary
   * and tertiary pairs; event types 8, 9 and 10 feed the eight, nine and ten pairs.
   */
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
  
  /**
   * Monitor that sendAndWait waits on and the handler thread notifies after each type 11 message.
   */
  private static Object lock = new Object();
  
  /**
   * Runs with appContext already set by getInstance; it starts the query thread and creates the
   * client used by every later request.
   */
  private ConfigManager() {
    initHandler();
    identifierSource = new AdProviderClient(appContext);
    getAppVersionCode(appContext);
  }
  
  public static ConfigManager getInstance(Context context) {
    // The first non-null context wins and its application context is preferred. With no stored
    // context and a null argument the method returns null instead of creating the singleton.
    if (appContext == null) {
      if (context == null)
        return null; 
      Context applicationContext = context.getApplicationContext();
      if (applicationContext != null)
        context = applicationContext; 
      appContext = context;
    } 
    // Double-checked locking: only the thread that actually builds the instance schedules the
    // report, so just one report task is started.
    if (instance == null)
      synchronized (ConfigManager.class) {
        if (instance == null) {
          instance = new ConfigManager();
          instance.scheduleReport();
        } 
      }  
    return instance;
  }
  
  /**
   * Returns null when the support check fails, without creating the singleton or starting its
   * thread.
   */
  public static ConfigManager getIfSupported(Context context) {
    return !isSupported() ? null : getInstance(context);
  }
  
  public static boolean isSupported() {
    if (!supported)
      checkSupport(); 
    return supported;
  }
  
  /**
   * Two reflected lookups are compared with expected strings. If either matches, supported becomes
   * true; otherwise the method returns early and leaves it false.
   */
  private static void checkSupport() {
    String key = StringDecoder.decryptString(new byte[] {}, 25);
    String defaultValue = XorDecoder.decode(new byte[] {}, 224);
    if (!StringDecoder.decryptString(new byte[] {}, 234).equals(reflectCall(key, defaultValue)) && 
      !XorDecoder.decode(new byte[] {}, 239).equals(reflectCall(StringDecoder.decryptString(new byte[] {}, 0), 
            XorDecoder.decode(new byte[] {}, 80))))
      return; 
    supported = true;
  }
  
  /**
   * The handler runs on its own looper thread, so provider queries run off the caller's thread;
   * callers block only inside sendAndWait.
   */
  private static void initHandler() {
    handlerThread = new HandlerThread(StringDecoder.decryptString(new byte[] {}, 26));
    handlerThread.start();
    handler = new Handler(handlerThread.getLooper()) {
        @Override
        public void handleMessage(Message msg) {
          // Only what 11, as set by sendMessage, triggers a query; any other message is just
          // logged.
          if (msg.what == 11) {
            int providerType = msg.getData().getInt(XorDecoder.decode(new byte[] {}, 44));
            String contentInfo = msg.getData().getString(XorDecoder.decode(new byte[] {}, 40));
            try {
              // The result is routed by type: 0 and 4 store it even when null, 1 and 2 keep the
              // old value and log on null, and 3 and 5 pass non-null results to normalizeValue or
              // normalizeKey.
              String result = ConfigManager.getIdentifierSource().query(providerType, contentInfo);
              switch (providerType) {
                case 0:
                  ConfigManager.setPrimaryId(result);
                  // Records event 8 with the stored value, so a null reply counts toward the eight
                  // null counter.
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
              DebugLog.logError(XorDecoder.decode(new byte[] {}, 205), StringDecoder.decryptString(new byte[] {}, 233) + exception.toString());
            } 
            // Notified after success and after an exception alike, so a waiting sendAndWait wakes
            // at once instead of running out its two-second timeout.
            synchronized (ConfigManager.getLock()) {
              ConfigManager.getLock().notify();
            } 
          } else {
            DebugLog.logError(XorDecoder.decode(new byte[] {}, 15), StringDecoder.decryptString(new byte[] {}, 79));
          } 
        }
      };
  }
  
  /**
   * Single-thread scheduler with fixed delay: the first run comes 600 seconds after creation, and
   * each later run 600 seconds after the previous one ends.
   */
  private void scheduleReport() {
    ScheduledExecutorService scheduledExecutorService = Executors.newScheduledThreadPool(1);
    scheduledExecutorService.scheduleWithFixedDelay(new Runnable() {
          @Override
          public void run() {
            // Skips the insert when all twelve counters are zero, so idle periods send nothing.
            if (ConfigManager.getPrimaryValidCount() + ConfigManager.getPrimaryNullCount() + 
              ConfigManager.getEightValidCount() + ConfigManager.getEightNullCount() + ConfigManager.getSecondaryValidCount() + 
              ConfigManager.getSecondaryNullCount() + ConfigManager.getNineValidCount() + ConfigManager.getNineNullCount() + 
              ConfigManager.getTertiaryValidCount() + ConfigManager.getTertiaryNullCount() + ConfigManager.getTenValidCount() + 
              ConfigManager.getTenNullCount() > 0) {
              ContentValues contentValues = new ContentValues();
              // Each entry joins one lookup pair with its matching event pair. For example,
              // primary 3 valid and 1 null with eight 2 valid and 0 null gives a string holding 3,
              // 1, 2, 0 in that order.
              String counts = joinCounts(ConfigManager.getPrimaryValidCount(), ConfigManager.getPrimaryNullCount(), ConfigManager.getEightValidCount(), ConfigManager.getEightNullCount());
              contentValues.put(StringDecoder.decryptString(new byte[] {}, 45), counts);
              counts = joinCounts(ConfigManager.getSecondaryValidCount(), ConfigManager.getSecondaryNullCount(), ConfigManager.getNineValidCount(), ConfigManager.getNineNullCount());
              String key = StringDecoder.decryptString(new byte[] {}, 241);
              contentValues.put(key, counts);
              counts = joinCounts(ConfigManager.getTertiaryValidCount(), ConfigManager.getTertiaryNullCount(), ConfigManager.getTenValidCount(), ConfigManager.getTenNullCount());
              key = XorDecoder.decode(new byte[] {}, 23);
              contentValues.put(key, counts);
              ConfigManager.getIdentifierSource().bulkInsert(7, StringDecoder.decryptString(new byte[] {}, 142), new ContentValues[] { contentValues });
              // Each setter returns its argument, so the innermost call's 0 is passed outward and
              // all six counters in the chain end at zero.
              ConfigManager.setPrimaryValidCount(ConfigManager.setPrimaryNullCount(ConfigManager.setSecondaryValidCount(ConfigManager.setSecondaryNullCount(ConfigManager.setTertiaryValidCount(ConfigManager.setTertiaryNullCount(0))))));
              ConfigManager.setEightValidCount(ConfigManager.setEightNullCount(ConfigManager.setNineValidCount(ConfigManager.setNineNullCount(ConfigManager.setTenValidCount(ConfigManager.setTenNullCount(0))))));
            } 
          }
        }, 600L, 600L, TimeUnit.SECONDS);
  }
  
  /**
   * Appends the four counts in argument order, with a separator string between neighbours.
   */
  private String joinCounts(int validCount, int nullCount, int otherValidCount, int otherNullCount) {
    StringBuffer stringBuffer = new StringBuffer();
    return stringBuffer.append(validCount).append(StringDecoder.decryptString(new byte[] {}, 82)).append(nullCount).append(XorDecoder.decode(new byte[] {}, 46)).append(otherValidCount).append(XorDecoder.decode(new byte[] {}, 242))
      .append(otherNullCount).toString();
  }
  
  public static AdProviderClient getIdentifierSource() {
    return identifierSource;
  }
  
  public static void recordEvent(int type, String value) {
    countEvent(type, value);
  }
  
  /**
   * Returns 0 when the queried package is not found, after printing the stack trace.
   */
  private static int getAppVersionCode(Context context) {
    PackageManager packageManager = context.getPackageManager();
    int versionCode = 0;
    try {
      versionCode = packageManager.getPackageInfo(StringDecoder.decryptString(new byte[] {}, 18), 0).versionCode;
    } catch (PackageManager.NameNotFoundException exception) {
      exception.printStackTrace();
    } 
    return versionCode;
  }
  
  /**
   * Posting does not wait; sendAndWait adds the blocking. The info string is put in the bundle
   * only for types 1, 2 and 6, and other types send no info entry.
   */
  public void sendMessage(int providerType, String contentInfo) {
    Message message = handler.obtainMessage();
    message.what = 11;
    Bundle bundle = new Bundle();
    bundle.putInt(StringDecoder.decryptString(new byte[] {}, 85), providerType);
    if (providerType == 1 || providerType == 2 || providerType == 6)
      bundle.putString(StringDecoder.decryptString(new byte[] {}, 147), contentInfo); 
    message.setData(bundle);
    handler.sendMessage(message);
  }
  
  // Calls a static (String, String) method looked up by reflection; returns the default on any failure.
  private static String reflectCall(String key, String defaultValue) {
    Throwable throwable;
    try {
      Class clazz = Class.forName(XorDecoder.decode(new byte[] {}, 92));
      return (String)clazz.getMethod(StringDecoder.decryptString(new byte[] {}, 239), new Class[] { String.class, String.class }).invoke(clazz, new Object[] { key, StringDecoder.decryptString(new byte[] {}, 102) });
    } catch (Throwable caught) {
      throwable = caught;
    } 
    // Any throwable, including a missing class or method, falls through to here. Failures while
    // logging are swallowed, so the default is always returned.
    String tag = XorDecoder.decode(new byte[] {}, 65);
    try {
      DebugLog.logError(tag, XorDecoder.decode(new byte[] {}, 154) + throwable.getMessage());
    } catch (Throwable ignored) {}
    return defaultValue;
  }
  
  /**
   * Being static synchronized makes the null check and creation atomic, so at most one observer
   * per type is registered even with concurrent fetches. Type 0 watches its URI and descendants;
   * types 1 and 2 watch a URI built from contentInfo or the package name, without descendants.
   * Other types register nothing. The singleton instance must already exist, because it is handed
   * to each observer.
   */
  private static synchronized void registerObserver(Context context, int providerType, String contentInfo) {
    if (providerType != 0) {
      if (providerType != 1) {
        if (providerType == 2 && packageObserver == null) {
          packageObserver = new SettingObserver(instance, 2, contentInfo);
          context.getContentResolver()
              .registerContentObserver(Uri.parse(StringDecoder.decryptString(new byte[] {}, 37) + context.getPackageName()), false, packageObserver);
        } 
      } else if (channelObserver == null) {
        channelObserver = new SettingObserver(instance, 1, contentInfo);
        context.getContentResolver()
            .registerContentObserver(Uri.parse(StringDecoder.decryptString(new byte[] {}, 73) + contentInfo), false, channelObserver);
      } 
    } else if (globalObserver == null) {
      globalObserver = new SettingObserver(instance, 0, null);
      context.getContentResolver()
          .registerContentObserver(Uri.parse(XorDecoder.decode(new byte[] {}, 17)), true, globalObserver);
    } 
  }
  
  /**
   * Returns its argument unchanged; the handler calls it for type 3 replies.
   */
  public static String normalizeValue(String value) {
    return value;
  }
  
  // Posts the request to the handler thread and waits up to two seconds for its answer, one request at a time.
  private synchronized void sendAndWait(int providerType, String contentInfo) {
    // The message is posted while this thread holds lock, and the handler must take lock before it
    // can notify. So the notify cannot arrive before wait has released the lock.
    synchronized (lock) {
      sendMessage(providerType, contentInfo);
      long startTime = SystemClock.uptimeMillis();
      try {
        lock.wait(2000L);
      } catch (InterruptedException interruptedException) {
        DebugLog.logError(XorDecoder.decode(new byte[] {}, 95), StringDecoder.decryptString(new byte[] {}, 118));
      } 
      // An elapsed time of 2000 ms or more is treated as a timeout; the stored field is then left
      // as the handler last set it, so callers read the old or null value.
      if (SystemClock.uptimeMillis() - startTime >= 2000L) {
        DebugLog.logDebug(XorDecoder.decode(new byte[] {}, 3), XorDecoder.decode(new byte[] {}, 208));
        return;
      } 
      return;
    } 
  }
  
  /**
   * Always queries and returns whatever the handler stored, which is null after a null reply or a
   * timeout with no earlier value.
   */
  public String fetchToken() {
    sendAndWait(4, null);
    return token;
  }
  
  /**
   * A cached non-null id returns without a query. Otherwise it queries, registers the type 0
   * observer once so later changes refresh the cache, and counts the outcome; a timeout that
   * leaves primaryId null counts as a null.
   */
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
  
  public static String setPrimaryId(String value) {
    primaryId = value;
    return value;
  }
  
  public static String setToken(String value) {
    token = value;
    return value;
  }
  
  public String fetchSecondaryId() {
    String id = secondaryId;
    if (id != null) {
      countEvent(1, id);
      return secondaryId;
    } 
    // Passes one info string to the query and another string when registering the type 1 observer.
    sendAndWait(1, StringDecoder.decryptString(new byte[] {}, 56));
    if (channelObserver == null)
      registerObserver(appContext, 1, StringDecoder.decryptString(new byte[] {}, 196)); 
    countEvent(1, secondaryId);
    return secondaryId;
  }
  
  /**
   * Returns its argument unchanged; the handler calls it for type 5 replies.
   */
  public static String normalizeKey(String value) {
    return value;
  }
  
  public static String setSecondaryId(String value) {
    secondaryId = value;
    return value;
  }
  
  public static String setTertiaryId(String value) {
    tertiaryId = value;
    return value;
  }
  
  /**
   * Maps types 0, 1, 2, 8, 9 and 10 to their counter pairs and ignores all others. Type 8 leaves
   * the switch by break and reaches the shared code below it.
   */
  private static void countEvent(int type, String value) {
    if (type != 0) {
      if (type != 1)
        if (type != 2) {
          switch (type) {
            default:
              return;
            case 10:
              if (value == null) {
                tenNullCount++;
                return;
              } 
              tenValidCount++;
              return;
            case 9:
              if (value == null) {
                nineNullCount++;
                return;
              } 
              nineValidCount++;
              return;
            case 8:
              break;
          } 
          if (value == null) {
            eightNullCount++;
            return;
          } 
          eightValidCount++;
          return;
        } else {
          if (value == null) {
            tertiaryNullCount++;
            return;
          } 
          tertiaryValidCount++;
          return;
        }  
      if (value == null) {
        secondaryNullCount++;
        return;
      } 
      secondaryValidCount++;
      return;
    } 
    if (value == null) {
      primaryNullCount++;
      return;
    } 
    primaryValidCount++;
  }
  
  /**
   * Each counter setter returns its argument so calls can be nested, as the report task does to
   * zero six counters in one expression.
   */
  public static int setPrimaryValidCount(int value) {
    primaryValidCount = value;
    return value;
  }
  
  public static int setPrimaryNullCount(int value) {
    primaryNullCount = value;
    return value;
  }
  
  public static int setSecondaryValidCount(int value) {
    secondaryValidCount = value;
    return value;
  }
  
  public static int setSecondaryNullCount(int value) {
    secondaryNullCount = value;
    return value;
  }
  
  public static int setTertiaryValidCount(int value) {
    tertiaryValidCount = value;
    return value;
  }
  
  public static int setTertiaryNullCount(int value) {
    tertiaryNullCount = value;
    return value;
  }
  
  public static int setEightValidCount(int value) {
    eightValidCount = value;
    return value;
  }
  
  public static int setEightNullCount(int value) {
    eightNullCount = value;
    return value;
  }
  
  public static int setNineValidCount(int value) {
    nineValidCount = value;
    return value;
  }
  
  public static int setNineNullCount(int value) {
    nineNullCount = value;
    return value;
  }
  
  public static int setTenValidCount(int value) {
    tenValidCount = value;
    return value;
  }
  
  public static int setTenNullCount(int value) {
    tenNullCount = value;
    return value;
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
  
  /**
   * Shared monitor between sendAndWait and the handler thread's notify.
   */
  public static Object getLock() {
    return lock;
  }
}
