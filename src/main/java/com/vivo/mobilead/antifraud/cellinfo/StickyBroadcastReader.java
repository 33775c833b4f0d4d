/*
 * Reads five integer extras from the last sticky broadcast matching a decoded action and returns
 * them under decoded keys. The shared context must be set first; without it, or without a sticky
 * intent, the map comes back empty. An exception keeps whatever entries were already put.
 */
package com.vivo.mobilead.antifraud.cellinfo;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import com.vivo.mobilead.antifraud.report.ContextHolder;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.HashMap;
import java.util.Map;

public final class StickyBroadcastReader {
   public static Map<String, Integer> readIntExtras() {
      HashMap resultMap = new HashMap();
      Context context = ContextHolder.context;
      if (context == null) {
         return resultMap;
      } else {
         try {
            // A null receiver only returns the last sticky intent for the filter
            Intent intent = context.registerReceiver(null, new IntentFilter(StringDecoder.decryptString(new byte[]{}, 0)));
            if (intent == null) {
               return resultMap;
            }

            int firstExtra = intent.getIntExtra(StringDecoder.decryptString(new byte[]{}, 32), 0);
            int secondExtra = intent.getIntExtra(XorDecoder.decode(new byte[]{}, 151), 0);
            // This extra defaults to 100 when absent and the others default to 0, so a missing
            // extra looks the same as a real 0.
            int thirdExtra = intent.getIntExtra(StringDecoder.decryptString(new byte[]{}, 207), 100);
            int fourthExtra = intent.getIntExtra(StringDecoder.decryptString(new byte[]{}, 151), 0);
            int fifthExtra = intent.getIntExtra(StringDecoder.decryptString(new byte[]{}, 111), 0);
            // All five values are read before any put, so a failed read leaves the map empty.
            resultMap.put(StringDecoder.decryptString(new byte[]{}, 80), firstExtra);
            resultMap.put(StringDecoder.decryptString(new byte[]{}, 57), secondExtra);
            resultMap.put(StringDecoder.decryptString(new byte[]{}, 222), thirdExtra);
            resultMap.put(StringDecoder.decryptString(new byte[]{}, 85), fourthExtra);
            resultMap.put(StringDecoder.decryptString(new byte[]{}, 120), fifthExtra);
         } catch (Exception ignored) {
         }

         return resultMap;
      }
   }
}
