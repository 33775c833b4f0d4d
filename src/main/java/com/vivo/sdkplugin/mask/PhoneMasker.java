/*
 * Masks a phone number for display, picking one of three shapes by FormatValidator's checks. A
 * well-formed value is split and its first part masked before the second part is reattached, a
 * pattern match keeps its first three characters and everything from index 7, and any other value
 * keeps a short prefix and the last character around decoded filler. Null or empty input gives an
 * empty string, and one-character input passes through unchanged.
 */
package com.vivo.sdkplugin.mask;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.text.TextUtils;

import com.vivo.sdkplugin.d.validate.FormatValidator;

public class PhoneMasker {
    public static String maskPhoneNumber(String phone) {
        if(TextUtils.isEmpty(phone)){
            return "";
        }

        if(FormatValidator.isWellFormed(phone)) {
            String[] arrPhone = phone.split(StringDecoder.decryptString(new byte[]{},130));
            int numCount = arrPhone[0].length();
            if (numCount > 3) {
                // The prefix is numCount minus 3, capped at 4, plus the last character, so at
                // least two characters are replaced; e.g. 6 characters keep 3 and 1, 11 keep 4 and
                // 1.
                int suffixCount = numCount - 3;
                String prefix = arrPhone[0].substring(0, suffixCount > 4 ? 4 : suffixCount);
                // 统一格式，后保留一位
                String suffix = arrPhone[0].substring(arrPhone[0].length() - 1);
                // arrPhone[1] is read without a length check, so the well-formed check must ensure
                // the split produces a second part.
                phone = prefix + StringDecoder.decryptString(new byte[]{},23) + suffix + StringDecoder.decryptString(new byte[]{},135) + arrPhone[1];
            }
        }else if (FormatValidator.matchesPattern(phone)) {
            phone=phone.substring(0,3)+ StringDecoder.decryptString(new byte[]{},223)+phone.substring(7);
        }else {
            int numCount = phone.length();
            if(numCount > 3){
                int suffixCount = numCount - 3;
                //个号码做掩码处理
                String prefix = phone.substring(0, suffixCount > 4 ? 4 : suffixCount);
                String suffix = phone.substring(phone.length()-1);
                phone = prefix+XorDecoder.decode(new byte[]{},75)+suffix;
            }else if(numCount == 3){
                String prefix = phone.substring(0, 1);
                String suffix = phone.substring(phone.length()-1);
                phone = prefix+XorDecoder.decode(new byte[]{27},49)+suffix;
            }else if(numCount == 2){
                String prefix = phone.substring(0, 1);
                phone = prefix + StringDecoder.decryptString(new byte[]{},196);
            }
        }

        return phone;
    }
}
