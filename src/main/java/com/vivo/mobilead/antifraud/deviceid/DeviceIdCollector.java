/*
 * Gathers a device identifier from several persisted stores and writes a new identifier back to
 * two of them. A lazily created singleton holds six IdSource instances that init builds from a
 * file suffix and a base value. Until init runs every source field is null, and the collector's
 * getters return the empty string. Stores are either SharedPreferences entries (PrefsSource) or
 * files under external storage (FileSource), and both go through LockedSource's read-write lock.
 * fillInfo copies each store's id into an AntiFraudInfo, while saveToSources writes only to the
 * hashed preference store and the external write store.
 */
package com.vivo.mobilead.antifraud.deviceid;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.codec.ByteEncoder;
import com.vivo.mobilead.antifraud.codec.StringCodec;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import com.vivo.mobilead.antifraud.report.ContextHolder;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class DeviceIdCollector {
   /**
    * Created on the first getInstance call; its sources stay null until init is called.
    */
   private static DeviceIdCollector instance = null;

  /**
   * Stands in for an id wherever a source is missing or a read fails; it is a static shared by
   * every nested class.
   */
  private static String emptyValue = "";
   private IdSource writeSource; //需要读写
   private IdSource hashedSource; //需要读写 ，读自己生成的key，内容是写过去的值
   private IdSource fallbackSource; // 需要读，hashedSource生效后就不需要了，不用写
   private IdSource listSource; // 需要读，
   /**
    * Read second by getFirstAvailableId; saveToSources does not write to it.
    */
   private IdSource packageSource;
   private IdSource fileSource; // 需要读，不用写

   private DeviceIdCollector() {
   }

   /**
    * Double-checked creation: the outer check skips the lock once the instance exists, and the
    * inner check stops two threads that both saw null from each creating one.
    */
   public static DeviceIdCollector getInstance() {
      if (instance == null) {
         synchronized (com.vivo.mobilead.antifraud.deviceid.DeviceIdCollector.class) {
            if (instance == null) {
               instance = new DeviceIdCollector();
            }
         }
      }
      return instance;
   }

   /**
    * Walks the list in order and returns the first non-empty id; a source that throws is skipped,
    * and an empty list or all-empty ids give emptyValue.
    */
   private static String pickFirstNonEmpty(List<IdSource> list) {
      for(IdSource source : list) {
         try {
            String value = source.getId();
            if (!TextUtils.isEmpty(value)) {
               return value;
            }
         } catch (Throwable e) {
         }
      }

      return emptyValue;
   }


   /**
    * Reads every source once; the hashed store is read a second time inside getFirstAvailableId,
    * so a write between the two reads can make the two fields differ.
    */
   public final void fillInfo(AntiFraudInfo info) {
      info.setHashedPrefsId(this.getHashedSourceId());
      info.setExternalWriteId(this.getWriteSourceId());
      info.setFallbackPrefsId(this.fallbackSource == null ? emptyValue : this.fallbackSource.getId());
      info.setListFileId(this.listSource == null ? emptyValue : this.listSource.getId());
      info.setPackagePrefsId(this.packageSource == null ? emptyValue : this.packageSource.getId());
      info.setExternalFileId(this.fileSource == null ? emptyValue : this.fileSource.getId());
      info.setFirstAvailableId(this.getFirstAvailableId());
   }

   /**
    * The hashed store is written first; LockedSource.save drops a null or empty value, whereas the
    * external write store wraps the value before that check.
    */
   public final void saveToSources(String value) {
      if (this.hashedSource != null) {
         this.hashedSource.save(value);
      }
      if(this.writeSource != null){
         this.writeSource.save(value);
      }
   }

   /**
    * Replaces all six sources, so a second call discards the old objects. If a constructor throws,
    * fields assigned before it hold new objects and later ones keep their previous values (null on
    * the first call).
    */
   public final synchronized void init(String fileSuffix, String baseValue) {
      try {
         this.hashedSource = new HashedPrefsSource(baseValue);
         this.writeSource = new ExternalWriteSource(baseValue, fileSuffix);
         this.fallbackSource = new FallbackPrefsSource();
         this.listSource = new MemoryListSource();
         this.packageSource = new PackageNamePrefsSource();
         this.fileSource = new ExternalFileSource(fileSuffix);
      } catch (Exception e) {
      }
   }

   public final synchronized String getWriteSourceId() {
      return this.writeSource == null ? emptyValue : this.writeSource.getId();
   }

   /**
    * Priority is hashed, then package, then fallback. Example: hashed gives "" and package gives
    * "abc", so "abc" is returned and the fallback store is never read.
    */
   public final synchronized String getFirstAvailableId() {
      List<IdSource> ids = new ArrayList<>();
      if (this.hashedSource != null) {
         ids.add(this.hashedSource);
      }
      if (this.packageSource != null) {
         ids.add(this.packageSource);
      }
      if (this.fallbackSource != null) {
         ids.add(this.fallbackSource);
      }
      Iterator<IdSource> iterator = ids.iterator();
      while (iterator.hasNext()) {
         IdSource idSource = iterator.next();
         String id = idSource.getId();
         if (!TextUtils.isEmpty(id)) {
            return id;
         }
      }
      return emptyValue;
   }

   public final synchronized String getHashedSourceId() {
      return this.hashedSource == null ? emptyValue : this.hashedSource.getId();
   }


   /**
    * The fair lock (true) grants waiting readers and writers in arrival order, so a steady stream
    * of reads cannot starve a save.
    */
   public abstract static class LockedSource implements DeviceIdCollector.IdSource {
      private ReadWriteLock lock = new ReentrantReadWriteLock(true);

      public abstract void doSave(String value);

      public abstract String read();

      @Override
      public final String getId() {
         String result = emptyValue;

         try {
            // If the read lock is not obtained within 50 ms, or the wait is interrupted,
            // emptyValue is returned instead of blocking; a null from read() is passed through as
            // it is.
            if (this.lock.readLock().tryLock(50L, TimeUnit.MILLISECONDS)) {
               try {
                  return this.read();
               } finally {
                  this.lock.readLock().unlock();
               }
            }
         } catch (Exception e) {
         }

         return result;
      }

      @Override
      public void save(String value) {
         // A null or empty value skips the lock and the write entirely.
         if (!TextUtils.isEmpty(value)) {
            try {
               this.lock.writeLock().lock();
               this.doSave(value);
            } catch (Exception e) {
            } finally {
               // Unlocking in finally releases the write lock even when doSave throws, so later
               // reads are not stuck until their timeout.
               this.lock.writeLock().unlock();
            }
         }
      }
   }

   public interface IdSource {
      String getId();

      void save(String value);
   }

   /**
    * The private constructor allows only classes nested in DeviceIdCollector to extend it;
    * subclasses supply the preferences file name and the key.
    */
   public abstract static class PrefsSource extends LockedSource {
      private PrefsSource() {
      }

      public abstract String getPrefsName();

      public abstract String getKeyName();

      private static SharedPreferences getPreferences(String name) {
         Context context = ContextHolder.context;
         // With no context held, this returns null, and both read and doSave then do nothing.
         return context == null ? null : context.getSharedPreferences(name, Context.MODE_PRIVATE);
      }

      @Override
      public final void doSave(String value) {
         try {
            String prefsName = this.getPrefsName();
            String keyName = this.getKeyName();
            // An empty file or key name skips the write; HashedPrefsSource has a null name when
            // its constructor had no context or hashing failed.
            if (!TextUtils.isEmpty(prefsName) && !TextUtils.isEmpty(keyName)) {
               SharedPreferences preferences = getPreferences(prefsName);
               if (preferences == null) {
                  return;
               }
               SharedPreferences.Editor editor = preferences.edit();
               editor.putString(keyName, value);
               // apply updates the in-memory preferences at once and writes to disk in the
               // background.
               editor.apply();
            }
         } catch (Exception e) {
         }
      }

      @Override
      public String read() {
         try {
            String prefsName = this.getPrefsName();
            String keyName = this.getKeyName();
            if (!TextUtils.isEmpty(prefsName) && !TextUtils.isEmpty(keyName)) {
               SharedPreferences preferences = getPreferences(prefsName);
               if (preferences == null) {
                  return null;
               }

               return preferences.getString(keyName, DeviceIdCollector.emptyValue);
            }

            return null;
         } catch (Exception e) {
            return DeviceIdCollector.emptyValue;
         }
      }
   }

   /**
    * Paths from getFilePaths are relative to the external storage root; reading returns the first
    * existing file, and writing creates only files that do not yet exist.
    */
   public abstract static class FileSource extends LockedSource {
      private FileSource() {
      }

      public abstract List<String> getFilePaths();

      private static String getExternalRoot() {
         return Environment.getExternalStorageDirectory().getAbsolutePath();
      }

      @Override
      public final void doSave(String value) {
         String root;
         Iterator<String> iterator;
         try {
            // Nothing is written unless ByteEncoder.hasPermission approves the decoded name, and
            // the global option's deny set can also block writing.
            if (!ByteEncoder.hasPermission(StringDecoder.decryptString(new byte[]{}, 184))) {
               return;
            }
            Set<String> denySet = VivoAntiFraud.option.getDenySet();
            if (null != denySet && denySet.contains(StringCodec.unhideString(StringDecoder.decryptString(new byte[]{}, 134)))) {
               return;
            }
            List<String> paths = this.getFilePaths();
            if (paths == null || paths.size() == 0) {
               return;
            }
            // The root is resolved once, before the loop, and joined to each relative path with
            // the platform separator.
            root = Environment.getExternalStorageDirectory().getAbsolutePath();
            iterator = paths.iterator();
         } catch (Exception e) {
            return;
         }

         try {
            while (iterator.hasNext()) {
               String relPath = iterator.next();
               String path = root + File.separator + relPath;
               File file = new File(path);
               try {
                  // An existing file is left untouched, so the first value stored at a path stays
                  // there across later saves.
                  if (file.exists()) {
                     continue;
                  }
                  file.getParentFile().mkdirs();
                  // write next to the target, then rename into place
                  File stagingFile = new File(file.getPath() + StringDecoder.decryptString(new byte[]{65, 110, 89, 98, 97, 119, 61, 61, 10}, 44));
                  // An empty value throws here, and the catch below moves on to the next path, so
                  // no file is created for it.
                  if (StringCodec.isNullOrEmpty(value)) {
                     throw new IOException(StringDecoder.decryptString(new byte[]{75, 69, 69, 116, 83, 71, 103, 72, 100, 86, 85, 51, 84, 106, 112, 102, 76, 65, 120, 112, 66, 72, 81, 65, 101, 81, 61, 61, 10}, 78));
                  }
                  FileWriter writer = null;

                  try {
                     writer = new FileWriter(stagingFile);
                     writer.write(value);
                  } finally {
                     if (writer != null) {
                        writer.close();
                     }
                  }

                  stagingFile.renameTo(file);
               } catch (Exception e) {
               }
            }
         } catch (Exception e) {
         }
      }

      @Override
      public String read() {
         String result = DeviceIdCollector.emptyValue;

         try {

            if (!ByteEncoder.hasPermission(XorDecoder.decode(new byte[]{58, 84, 48, 66, 45, 68, 32, 14, 126, 27, 105, 4, 109, 30, 109, 4, 107, 5, 43, 121, 60, 125, 57, 102, 35, 123, 47, 106, 56, 118, 55, 123, 36, 119, 35, 108, 62, 127, 56, 125}, 91))) {
               return null;
            } else {
               Set<String> denySet = VivoAntiFraud.option.getDenySet();
               if (null != denySet && denySet.contains(StringCodec.unhideString(StringDecoder.decryptString(new byte[]{}, 29)))) {
                  return "";
               } else {

                  List<String> paths = this.getFilePaths();
                  if (paths != null && paths.size() != 0) {
                     String root = getExternalRoot();
                     Iterator<String> iterator = paths.iterator();

                     while(iterator.hasNext()) {
                        String relPath = iterator.next();
                        String path = root + File.separator + relPath;
                        File file = new File(path);

                        try {
                           if (file.exists()) {
                              return ByteEncoder.readFile(file);
                           }
                        } catch (Exception e) {
                        }
                     }
                  } else {
                     result = null;
                  }
               }
            }
         } catch (Exception e) {
         }
         return result;
      }
   }

   /**
    * Both names are decoded once, when the class loads, and are the same for every instance.
    */
   public static final class FixedPrefsSource extends DeviceIdCollector.PrefsSource {
      private static final String prefsName = StringCodec.unhideString(XorDecoder.decode(new byte[]{}, 112));
      private static final String keyName = StringCodec.unhideString(StringDecoder.decryptString(new byte[]{}, 204));

      public FixedPrefsSource() {
      }

      @Override
      public final String getPrefsName() {
         return prefsName;
      }

      @Override
      public final String getKeyName() {
         return keyName;
      }
   }

   /**
    * The file name and the key are the same hash of the package name plus a decoded suffix,
    * recomputed on every call.
    */
   public static final class PackageNamePrefsSource extends DeviceIdCollector.PrefsSource {
      private static final String packageSuffix = StringCodec.unhideString(XorDecoder.decode(new byte[]{}, 130));

      @Override
      public final String getPrefsName() {
         Context context = ContextHolder.context;
         return context == null ? null : ByteEncoder.hashString(context.getPackageName() + packageSuffix);
      }

      @Override
      public final String getKeyName() {
         return getPrefsName();
      }

      @Override
      public final String read() {
         String packagePrefsId = super.read();
         if(TextUtils.isEmpty(packagePrefsId)){
            return DeviceIdCollector.emptyValue;
         } else {
            // A non-empty stored value goes through SMSDK.xx6, which also takes the hashed name;
            // an empty or null value gives emptyValue.
            return SMSDK.xx6(packagePrefsId,getPrefsName());
         }
      }
   }
   /**
    * The name and the key are one hash of the base value, a decoded separator and the package
    * name, computed once in the constructor.
    */
   public static final class HashedPrefsSource extends DeviceIdCollector.PrefsSource {
      private String hashedId;

      public HashedPrefsSource(String value) {
         Context context = ContextHolder.context;
         if (context == null) {
         } else {
            try {
               this.hashedId = ByteEncoder.hashString(value + XorDecoder.decode(new byte[]{}, 51) + context.getPackageName());
            } catch (Exception ignored) {
            }
         }
      }

      @Override
      public final String getPrefsName() {
         return this.hashedId;
      }

      @Override
      public final String getKeyName() {
         return this.hashedId;
      }
   }
   /**
    * Both names are decoded again on every call rather than stored.
    */
   public static final class FallbackPrefsSource extends PrefsSource {
      public FallbackPrefsSource() {
      }

      @Override
      public final String getPrefsName() {
         return StringCodec.unhideString(XorDecoder.decode(new byte[]{}, 91));
      }

      @Override
      public final String getKeyName() {
         return StringCodec.unhideString(StringDecoder.decryptString(new byte[]{}, 212));
      }
   }

   /**
    * Holds a single fixed relative path under external storage, so reads and writes use one file.
    */
   public static final class MemoryListSource extends FileSource {
      private static final String entryName = StringCodec.unhideString(StringDecoder.decryptString(new byte[]{}, 153));
      private List<String> entries = new ArrayList<>();

      public MemoryListSource() {
         this.entries.add(entryName);
      }

      @Override
      public final List<String> getFilePaths() {
         return this.entries;
      }
   }

   public static final class ExternalFileSource extends FileSource {
      private static final String filePrefix = StringCodec.unhideString(StringDecoder.decryptString(new byte[]{}, 237));
      /**
       * The first entry is "", which puts the file directly under the storage root.
       */
      private static final String[] dirs = new String[]{"", StringCodec.unhideString(StringDecoder.decryptString(new byte[]{}, 131)), StringCodec.unhideString(StringDecoder.decryptString(new byte[]{}, 219)), StringCodec.unhideString(StringDecoder.decryptString(new byte[]{}, 253)), StringCodec.unhideString(StringDecoder.decryptString(new byte[]{}, 107))};
      private String fileName;
      private List<String> paths;

      /**
       * One path is built per dirs entry. Example: with root "/sdcard" the "" entry gives the
       * relative path "/" plus fileName, which read joins into "/sdcard//" plus fileName.
       */
      public ExternalFileSource(String suffix) {
         this.fileName = filePrefix + suffix;
         this.paths = new ArrayList<>();
         for(int index = 0; index < dirs.length; ++index) {
            String dir = dirs[index];
            this.paths.add(dir + File.separator + this.fileName);
         }

      }

      @Override
      public final List<String> getFilePaths() {
         return this.paths;
      }

      @Override
      public final String read() {
         String externalFileId = super.read();
         if(TextUtils.isEmpty(externalFileId)){
            return DeviceIdCollector.emptyValue;
         } else {
            // Non-empty file content goes through SMSDK.xx6 together with fileName before it is
            // returned.
            return SMSDK.xx6(externalFileId,this.fileName);
         }
      }
   }

   public static final class ExternalWriteSource extends FileSource {
      private static final String filePrefix = StringCodec.unhideString(StringDecoder.decryptString(new byte[]{}, 192));
      private static final String[] dirs = new String[]{};
      private String baseDir;
      private List<String> paths;

      /**
       * baseDir is not used to build paths here; it only prefixes the content in save.
       */
      public ExternalWriteSource(String baseDir, String suffix) {
         this.baseDir = baseDir;
         String fileName = filePrefix + suffix;
         this.paths = new ArrayList<>();
         for(int index = 0; index < dirs.length; ++index) {
            String dir = dirs[index];
            this.paths.add(dir + File.separator + fileName);
         }

      }

      @Override
      public final List<String> getFilePaths() {
         return this.paths;
      }

      @Override
      public final void save(String value) {
         // Because baseDir and a decoded separator come first, the content is not empty even for
         // an empty value, so the empty check in LockedSource.save does not skip it.
         String content = this.baseDir + StringDecoder.decryptString(new byte[]{}, 121) + value;

         try {
            // getBytes uses the platform default charset, and the encoded bytes are what get
            // written to each file.
            byte[] bytes = content.getBytes();
            content = ByteEncoder.encodeBytes(bytes);
            super.save(content);
         } catch (IOException e) {
         }

      }
   }
}
