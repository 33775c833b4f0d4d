/*
 * Creates startup tasks from a map of keys to class names, queues them in the shared
 * StartupManager and then runs the whole queue. Only keys with the expected prefix and a non-empty
 * class name are used. A class that cannot be loaded, constructed or cast is logged and recorded,
 * and the loop goes on with the next entry.
 */
package com.vivo.unionsdk.startup;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.dynamic.stability.StabilityMonitor;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class ModuleLoader {

    public static void registerModules(Context context, Map<String, String> classMap) {
        for (String key : classMap.keySet()) {
            if (!TextUtils.isEmpty(key)) {
                // Only entries whose key carries the expected prefix name a startup task class
                if (key.startsWith(XorDecoder.decode(new byte[]{}, 32))) {
                    String className = classMap.get(key);
                    if (!TextUtils.isEmpty(className)) {
                        try {
                            Class<?> startupClass = Class.forName(className);
                            // Needs an accessible no-argument constructor. A class that does not
                            // implement StartupTask throws ClassCastException, which the catch
                            // below handles.
                            StartupTask task = (StartupTask) startupClass.newInstance();
                            StartupManager.getInstance().addTask(task);
                        } catch (Exception e) {
                            String errorMessage = StringDecoder.decryptString(new byte[]{}, 140) + className + XorDecoder.decode(new byte[]{}, 132);
                            LOG.e(StringDecoder.decryptString(new byte[]{}, 155), errorMessage, e);
                            StabilityMonitor.getInstance().recordException(e, false);
                        }
                    }
                }
            }
        }
        // Runs every task in the singleton list, including tasks queued earlier. The list is never
        // cleared, so a second call runs earlier tasks again.
        StartupManager.getInstance().runTasks(context);
    }
}
