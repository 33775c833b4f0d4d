/*
 * A DexClassLoader that sends some class names to a second loader. Names with one fixed prefix go
 * straight to the fallback loader. Every other name goes through the normal DexClassLoader lookup
 * first and falls back to the second loader only when that lookup throws.
 */
package com.vivo.unionsdk.client2;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import dalvik.system.DexClassLoader;

public class PluginClassLoader extends DexClassLoader {
    private ClassLoader fallbackLoader;

    public PluginClassLoader(String dexPath, String optimizedDirectory, String librarySearchPath, ClassLoader parent) {
        super(dexPath, optimizedDirectory, librarySearchPath, parent);
    }

    public void setFallbackLoader(ClassLoader fallbackLoader) {
        this.fallbackLoader = fallbackLoader;
    }

    // Classes with the given prefix, and classes this loader cannot find, come from the fallback loader
    @Override
    public Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
        // The prefix rule applies only after setFallbackLoader has stored a non-null loader; until
        // then, every name uses the normal lookup first.
        if (fallbackLoader != null) {
            if (!TextUtils.isEmpty(className) && className.startsWith(StringDecoder.decryptString(new byte[]{}, 154))) {
                return fallbackLoader.loadClass(className);
            }
        }
        try {
            return super.loadClass(className, resolve);
        } catch (Throwable throwable) {
            String info = XorDecoder.decode(new byte[]{}, 255) + className;
            LOG.d(XorDecoder.decode(new byte[]{}, 114), info);
            return fallbackLoader.loadClass(className);
        }
    }
}
