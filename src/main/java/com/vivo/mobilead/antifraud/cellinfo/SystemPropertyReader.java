/*
 * Looks up a fixed list of four keys through a static getter that takes one String argument. The
 * getter belongs to a class loaded by name through the Context class loader. Only keys whose
 * values are non-null and non-empty are returned. The class name, method name and keys are each
 * passed through StringCodec.unhideString before use.
 */
package com.vivo.mobilead.antifraud.cellinfo;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import com.vivo.mobilead.antifraud.codec.StringCodec;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class SystemPropertyReader {

    /**
     * Any exception, such as the class or method not being found, ends the lookup. Whatever has
     * been gathered so far is returned, possibly an empty map.
     */
    public static HashMap<String, String> readProperties() {
        HashMap result = new HashMap();
        try {
            Class t = Context.class.getClassLoader()
                    .loadClass(StringCodec.unhideString(XorDecoder.decode(new byte[]{}, 232)));
            Class[] classes = new Class[1];
            classes[0] = String.class;
            Method get = t.getMethod(StringCodec.unhideString(StringDecoder.decode(new byte[]{}, 98)), classes);
            get.setAccessible(true);
            // If two keys turn out equal, the later value simply overwrites the same map entry.
            List keys = new ArrayList();
            keys.add(StringCodec.unhideString(StringDecoder.decode(new byte[]{}, 26)));
            keys.add(StringCodec.unhideString(StringDecoder.decode(new byte[]{}, 53)));
            keys.add(StringCodec.unhideString(XorDecoder.decode(new byte[]{}, 92)));
            keys.add(StringCodec.unhideString(StringDecoder.decode(new byte[]{}, 131)));
            Iterator iter = keys.iterator();
            while (iter.hasNext()) {
                String key = (String) iter.next();
                // static getter, so the class object serves as the receiver
                String value = (String) get.invoke(t, key);
                // Null and empty values are dropped, so a key missing from the map means the
                // lookup gave nothing usable for it.
                if (null != value && !value.isEmpty()) {
                    result.put(key, value);
                }
            }
        } catch (Exception e) {
        }
        return result;
    }
}
