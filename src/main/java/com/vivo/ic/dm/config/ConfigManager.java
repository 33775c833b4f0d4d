/*
 * Looks up string config values by key for a package, trying a per-package list of sources that is
 * built on first use. The first source is backed by SharedPreferences and the second reads a JSON
 * file. On its first availability check, the prefs source may import a JSON file from a directory
 * into SharedPreferences. It does so only when the file name's prefix equals a string formatted
 * from the CRC32 of the content and differs from the name recorded at the last import. init must
 * supply a Context first; otherwise lookups return the default. Both sources parse the same JSON
 * shape of an array of key/value objects through parseJson.
 */
package com.vivo.ic.dm.config;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {
    private static final String tag = StringDecoder.decryptString(new byte[]{ },180);
    private static final String logPrefix = null;
    private static final String charset = StringDecoder.decryptString(new byte[]{ },255);
    private static final String pathPrefix = StringDecoder.decryptString(new byte[]{ },219);
    private static final String fileSuffix = StringDecoder.decryptString(new byte[]{ },109);
    private static final String prefsKey = StringDecoder.decryptString(new byte[]{ },121);
    private static final String prefsSuffix = StringDecoder.decryptString(new byte[]{ },18);
    private static final String keyPrefix = XorDecoder.decode(new byte[]{ }, 47);
    private static final String reservedName = XorDecoder.decode(new byte[]{ }, 134);
    private static ConfigManager instance;
    private Context context;
    /**
     * Caches one source list per package, and each source keeps its own caches across lookups. It
     * is created lazily inside the synchronized lookup.
     */
    private Map<String, List<ConfigSource>> sourcesByPackage;

    private ConfigManager() {
    }

    /**
     * Static bridges that let the inner source classes reach the manager's context, file reader
     * and JSON parser.
     */
    public static Context getContext(ConfigManager manager) {
        return manager.context;
    }

    /**
     * Creates the singleton once; the lock is taken only while it is still null.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public static String getTag() {
        return tag;
    }

    public static byte[] readFile(ConfigManager manager, File file) {
        return manager.readBytes(file);
    }

    public static Map parseConfig(ConfigManager manager, byte[] content) throws UnsupportedEncodingException, JSONException {
        return manager.parseJson(content);
    }

    public void init(Context context) {
        if (context == null) {
            Log.e(tag, XorDecoder.decode(new byte[]{ }, 117));
            return;
        }
        // Keeps the application context rather than the given one, so the singleton does not
        // retain a shorter-lived context.
        this.context = context.getApplicationContext();
    }

    public String getString(String key, String defValue) {
        // Uses a fixed package name from an encoded constant.
        String packageName = StringDecoder.decryptString(new byte[]{ },211);
        return getStringFromPackage(key, defValue, packageName);
    }

    /**
     * Synchronized so that the map and each package's sources are built and filled by one thread
     * at a time. A null packageName falls back to the context's own package.
     */
    public synchronized String getStringFromPackage(String key, String defValue, String packageName) {
        if (context == null) {
            Log.e(tag, XorDecoder.decode(new byte[]{ }, 71));
            return defValue;
        }
        if (TextUtils.isEmpty(key)) {
            Log.e(tag, StringDecoder.decryptString(new byte[]{ },70));
            return defValue;
        }
        if (packageName == null) {
            packageName = context.getPackageName();
        }
        if (sourcesByPackage == null) {
            // 存放多个package对应的Source
            sourcesByPackage = new HashMap<>();
        }
        Log.d(tag, StringDecoder.decryptString(new byte[]{ },154) + sourcesByPackage.size());
        // 根据Package来获取Source
        List<ConfigSource> sources = sourcesByPackage.get(packageName);
        if (sources == null) {
            // 获取不同类型的源
            sources = new ArrayList<>();
            // 本地SP
            sources.add(new PrefsConfigSource(packageName));
            // 文件中的配置
            sources.add(new FileConfigSource(packageName));
            sourcesByPackage.put(packageName, sources);
        }
        String value = lookup(key, sources);
        // Any empty result, including a key that no source has, yields defValue.
        if (TextUtils.isEmpty(value) || "".equals(value)) {
            return defValue;
        }
        return value;
    }

    /**
     * Skips unavailable sources, stops at the first non-empty value and returns "" when none has
     * one.
     */
    private String lookup(String key, List<ConfigSource> sources) {
        String value = null;
        for (ConfigSource source : sources) {
            if (!source.isAvailable()) {
                continue;
            }
            value = source.getValue(key);
            if (!TextUtils.isEmpty(value)) {

                break;
            }
        }
        return TextUtils.isEmpty(value) ? "" : value;
    }

    /**
     * 解析JSON配置文本，返回其中的键值对
     */
    private Map<String, String> parseJson(byte[] content) throws UnsupportedEncodingException, JSONException {
        // Decodes the bytes with the charset named by an encoded constant and trims them before
        // parsing. A missing field throws JSONException to the caller.
        String jsonStr = new String(content, XorDecoder.decode(new byte[]{ }, 255));
        JSONObject rootJson = new JSONObject(jsonStr.trim());
        // Without the top-level array the result is null, which callers treat as no values.
        if (!rootJson.has(XorDecoder.decode(new byte[]{ }, 35))) {
            return null;
        }

        JSONArray cfgListJson = rootJson.getJSONArray(StringDecoder.decryptString(new byte[]{ },49));
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < cfgListJson.length(); i++) {
            JSONObject cfgObjJson = cfgListJson.getJSONObject(i);
            String key = cfgObjJson.getString(StringDecoder.decryptString(new byte[]{ },80));
            String value = cfgObjJson.getString(StringDecoder.decryptString(new byte[]{ },23));
            // Entries with an empty key or value are dropped, and later duplicates overwrite
            // earlier ones.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                continue;
            }
            map.put(key, value);
        }
        return map;
    }

    /**
     * Reads the file in 1 KB chunks and returns null after logging any failure. Both streams are
     * closed in the finally block on every path.
     */
    private byte[] readBytes(File file) {
        FileInputStream is = null;
        ByteArrayOutputStream bao = null;

        try {
            is = new FileInputStream(file);
            int len = -1;
            byte[] buffer = new byte[1024];
            bao = new ByteArrayOutputStream(1024);
            while ((len = is.read(buffer)) != -1) {
                bao.write(buffer, 0, len);
            }
            return bao.toByteArray();
        } catch (Exception e) {
            Log.e(tag, XorDecoder.decode(new byte[]{ }, 255), e);
        } finally {
            // 最后需要关闭io流
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bao != null) {
                try {
                    bao.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public interface ConfigSource {
        public boolean isAvailable();

        public String getValue(String key);
    }

    /**
     * Inner, not static, so each source needs an enclosing manager, which the subclasses reach
     * through ConfigManager.this.
     */
    public abstract class BaseConfigSource implements ConfigSource {
        public String packageName;

        public BaseConfigSource(String packageName) {
            this.packageName = packageName;
        }
    }

    public class PrefsConfigSource extends BaseConfigSource implements ConfigSource {
        /**
         * Set before any work, so a failed import is never retried by this source instance.
         */
        private boolean imported = false;
        /**
         * Snapshot of all prefs taken on the first getValue. lookup calls isAvailable first, so
         * the snapshot includes a fresh import, but later changes are not seen.
         */
        private Map<String, ?> prefsCache;

        public PrefsConfigSource(String packageName) {
            super(packageName);
        }

        @Override
        public boolean isAvailable() {
            importFile();
            // Always reports available; its real job is the one-time import.
            return true;
        }

        private void importFile() {
            if (imported) {
                return;
            }
            imported = true;
            File dir = new File(StringDecoder.decryptString(new byte[]{ },128));
            File file = null;
            if (dir.exists()) {
                File[] list = dir.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        if (pathname == null) {
                            return false;
                        }
                        String path = pathname.getPath();
                        return !TextUtils.isEmpty(path) && path.endsWith(packageName);
                    }
                });
                if (list != null && list.length > 0) {
                    // Takes the first file whose path ends with the package name; listFiles
                    // guarantees no order.
                    file = list[0];
                }
            }

            if (file == null || !file.exists()) {
                return;
            }

            String fileName = file.getName();
            int index = fileName.lastIndexOf(packageName);
            // Requires a non-empty prefix before the package name. For file "x1pkg" with package
            // "pkg", the index is 2 and importedName is "x1".
            if (index <= 0) {
                return;
            }

            try {
                SharedPreferences prefs = getContext(ConfigManager.this).getSharedPreferences(XorDecoder.decode(new byte[]{ }, 61), Context.MODE_PRIVATE);
                String importedName = fileName.substring(0, index);
                // The same name was already imported for this package, so the import is skipped.
                if (prefs.getString(StringDecoder.decryptString(new byte[]{ },115) + packageName, "").equals(importedName)) {
                    Log.i(getTag(), XorDecoder.decode(new byte[]{ }, 233));
                    return;
                }

                byte[] content = readFile(ConfigManager.this, file);
                if (content == null) {
                    Log.e(getTag(), XorDecoder.decode(new byte[]{ }, 93));
                    return;
                }
                CRC32 crc32 = new CRC32();
                crc32.update(content);
                long crc32Value = crc32.getValue();
                String fileNameWithoutExtension = String.format(StringDecoder.decryptString(new byte[]{ },215), crc32Value);
                // Integrity check: the name prefix must equal the formatted CRC32 of the file's
                // bytes, or nothing is imported.
                if (!importedName.equals(fileNameWithoutExtension)) {
                    Log.e(getTag(), XorDecoder.decode(new byte[]{ }, 205));
                    return;
                }

                Map<String, String> keyValues = parseConfig(ConfigManager.this, content);
                if (keyValues != null && keyValues.size() > 0) {
                    SharedPreferences.Editor editor = prefs.edit();
                    // The marker and the values go into one edit, so a successful synchronous
                    // commit both stores the values and records the import.
                    editor.putString(StringDecoder.decryptString(new byte[]{ },19) + packageName,
                            fileNameWithoutExtension);
                    for (Map.Entry entry : keyValues.entrySet()) {
                        editor.putString((String) entry.getKey(), (String) entry.getValue());
                    }
                    if (!editor.commit()) {
                        Log.e(getTag(), XorDecoder.decode(new byte[]{ }, 147));
                        return;
                    }
                }
            } catch (Exception e) {
                Log.e(getTag(), StringDecoder.decryptString(new byte[]{ },247), e);
            }
        }

        @Override
        public String getValue(String key) {
            SharedPreferences prefs = getContext(ConfigManager.this).getSharedPreferences(StringDecoder.decryptString(new byte[]{ },89), Context.MODE_PRIVATE);
            if (prefsCache == null) {
                // Non-String values are treated as missing and return "".
                prefsCache = prefs.getAll();
            }
            Object valueObj = prefsCache.get(key);
            if (valueObj == null) {
                return "";
            }

            if (valueObj instanceof String) {
                return (String) valueObj;
            }

            return "";
        }
    }

    public class FileConfigSource extends BaseConfigSource implements ConfigSource {
        private Map<String, String> cache;

        public FileConfigSource(String packageName) {
            super(packageName);
        }

        @Override
        public boolean isAvailable() {
            // Once loaded, the source stays available even if the file disappears; before that,
            // availability is just the file's existence.
            if (cache != null) {
                return true;
            }

            File file = new File(StringDecoder.decryptString(new byte[]{ },67) + packageName);
            return file.exists();
        }

        @Override
        public String getValue(String key) {
            loadFile();
            String value = cache.get(key);
            return TextUtils.isEmpty(value) ? "" : value;
        }

        private void loadFile() {
            if (cache != null) {
                return;
            }
            // The cache is set before reading, so a missing or unparsable file is tried only once,
            // and getValue then returns "" for every key.
            cache = new HashMap<>();
            File file = new File(StringDecoder.decryptString(new byte[]{ },218) + packageName);
            byte[] content = readFile(ConfigManager.this, file);
            if (content == null) {
                Log.e(ConfigManager.getTag(), XorDecoder.decode(new byte[]{ }, 52));
                return;
            }
            try {
                Map<String, String> keyValues = parseConfig(ConfigManager.this, content);
                if (keyValues != null) {
                    cache.putAll(keyValues);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
