/*
 * Builds a map of static field values read by reflection from a class whose name is decoded at
 * runtime. The flag picks one of two decoded filter strings, and when set it first tries to store
 * one extra named field under a decoded key. An exception ends collection and returns whatever was
 * gathered so far, so the map may be partial or empty.
 */
package com.vivo.mobilead.antifraud.cellinfo;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import com.vivo.mobilead.antifraud.codec.ReflectHelper;
import com.vivo.mobilead.antifraud.codec.StringCodec;

import java.lang.reflect.Field;
import java.util.HashMap;

public final class StaticFieldCollector {
   public static HashMap<String, String> collectStaticFields(boolean extended) {
      HashMap result = new HashMap();

      try {
         String classPath = StringCodec.unhideString(XorDecoder.decode(new byte[]{}, 133));
         Field[] fields = ReflectHelper.getFields(classPath);
         String filter;
         if (extended) {
            try {
               String fieldName = StringCodec.unhideString(StringDecoder.decryptString(new byte[]{}, 3));
               Object obj = ReflectHelper.getFieldValue(classPath, fieldName);
               if (obj != null) {
                  String key = StringCodec.unhideString(StringDecoder.decryptString(new byte[]{}, 116));
                  // The extra value is stored only when non-null, and a failure here is swallowed
                  // so the filtered loop still runs.
                  result.put(key, obj.toString());
               }
            } catch (Throwable ignored) {
            }

            filter = StringDecoder.decryptString(new byte[]{}, 47);
         } else {
            filter = StringDecoder.decryptString(new byte[]{}, 103);
         }

         String actualFilter = StringCodec.unhideString(filter);

         // Only static fields whose lower-case name occurs in the filter are collected
         for(int i = 0; i < fields.length; ++i) {
            Field f = fields[i];
            f.setAccessible(true);
            String fname = f.getName().toLowerCase();
            if (actualFilter.contains(fname)) {
               // The match is a substring test, so a short name can match inside a longer listed
               // one; a null value throws here and the outer catch stops the loop.
               result.put(fname, f.get(null).toString());
            }
         }
      } catch (Exception ignored) {
      }

      return result;
   }
}
