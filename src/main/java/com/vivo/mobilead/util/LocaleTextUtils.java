/*
 * Chooses one of four ready-made strings based on the default Locale at the time of the call.
 */
package com.vivo.mobilead.util;

import java.util.Locale;

/** Picks the text of the device's language. */
public class LocaleTextUtils {
    /** Simplified Chinese, traditional Chinese of Taiwan, of Hong Kong, or any other language. */
    public static String pick(String simplifiedChinese, String taiwan, String hongKong, String other) {
        Locale locale = Locale.getDefault();
        if (!"zh".equals(locale.getLanguage())) {
            return other;
        }
        String country = locale.getCountry();
        if ("TW".equals(country)) {
            return taiwan;
        }
        // Macau shares the Hong Kong text, and any other Chinese region gets the simplified text.
        // For example, zh_SG gives simplifiedChinese and en_TW gives other.
        if ("HK".equals(country) || "MO".equals(country)) {
            return hongKong;
        }
        return simplifiedChinese;
    }
}
