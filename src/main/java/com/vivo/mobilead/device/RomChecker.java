/*
 * Identifies the device maker from android.os.Build fields and from system properties read by
 * reflection. Each vendor check compares MANUFACTURER or BRAND, ignoring case, against decoded
 * names and returns true at the first alternative that matches. Two vendor checks go further: one
 * also searches the DISPLAY build string, and one also accepts any non-empty system property.
 * getSystemProperty is the shared helper for every property test. It turns any lookup failure into
 * an empty string, so those tests treat an absent property and a failed lookup alike, as false.
 */
package com.vivo.mobilead.device;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

public final class RomChecker {

    public static boolean isVendorDeviceA() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decryptString(new byte[]{}, 30)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder.decryptString(new byte[]{}, 181));
    }

    public static boolean isVendorDeviceB() {
        return Build.MANUFACTURER.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 218)) ||
                Build.BRAND.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 149));
    }

    public static boolean isVendorDeviceC() {
        return Build.MANUFACTURER.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 166)) ||
                Build.BRAND.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 12)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder.decryptString(new byte[]{}, 240));
    }

    public static boolean isVendorDeviceD() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decryptString(new byte[]{}, 36)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder.decryptString(new byte[]{}, 196)) ||
                Build.BRAND.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 172));
    }

    public static boolean isManufacturerPrefixMatch() {
        String manufacturer = Build.MANUFACTURER;
        // Guards the toLowerCase calls below, so a null or empty manufacturer gives false instead
        // of throwing.
        if (TextUtils.isEmpty(manufacturer)) {
            return false;
        }
        // Looser than the equality checks: a match anywhere in the lower-cased name, or at its
        // start, is enough.
        return manufacturer.toLowerCase().contains(StringDecoder.decryptString(new byte[]{}, 76)) ||
                manufacturer.toLowerCase().startsWith(StringDecoder.decryptString(new byte[]{}, 248));
    }

    public static boolean isVendorDeviceE() {
        // The last alternative upper-cases DISPLAY and searches it for a substring, so a build
        // display id can match even when maker and brand do not.
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decryptString(new byte[]{}, 161)) ||
                Build.BRAND.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 2)) ||
                Build.DISPLAY.toUpperCase()
                        .contains(XorDecoder.decode(new byte[]{}, 163));
    }

    public static boolean isVendorDeviceF() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decryptString(new byte[]{}, 155))
                || Build.BRAND.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 145));
    }

    public static boolean isVendorDeviceG() {
        return Build.MANUFACTURER.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 109)) ||
                Build.BRAND.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 235));
    }

    public static boolean isVendorDeviceH() {
        return Build.MANUFACTURER.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 26)) ||
                Build.BRAND.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 62));
    }

    public static boolean isVendorDeviceI() {
        // The last alternative counts any non-empty value for the decoded property key as a match,
        // even when maker and brand differ.
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decryptString(new byte[]{}, 207)) ||
                Build.BRAND.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 171)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder.decryptString(new byte[]{}, 77)) ||
                !TextUtils
                        .isEmpty(getSystemProperty(XorDecoder.decode(new byte[]{}, 241), ""));
    }

    public static boolean isVendorDeviceJ() {
        return Build.MANUFACTURER.equalsIgnoreCase(StringDecoder.decryptString(new byte[]{}, 7)) ||
                Build.BRAND.equalsIgnoreCase(StringDecoder.decryptString(new byte[]{}, 145));
    }

    /**
     * Looks up a decoded class and method by reflection and calls it with the key and the default.
     * Any Throwable is logged and swallowed, and a null result also becomes empty, so callers
     * never get null back.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        String value = null;
        try {
            Class<?> c = Class.forName(StringDecoder.decryptString(new byte[]{}, 155));
            Method get = c.getMethod(StringDecoder.decryptString(new byte[]{}, 94), String.class, String.class);
            value = (String) (get.invoke(c, key, defaultValue));
        } catch (Throwable e) {
            Logger.log(StringDecoder.decryptString(new byte[]{}, 32) + e);
        }
        return value == null ? "" : value;

    }

    public static boolean hasSystemPropertyValue() {
        // True when the decoded property key holds any non-empty value; an unset key and a failed
        // lookup both give false.
        return !TextUtils.isEmpty(getSystemProperty(XorDecoder.decode(new byte[]{}, 102), ""));
    }

    public static boolean hasSystemPropertyFlag() {
        // Same test as hasSystemPropertyValue, with a different decoded key.
        return !TextUtils.isEmpty(getSystemProperty(XorDecoder.decode(new byte[]{}, 162), ""));
    }

    public static boolean isVendorDeviceK() {
        return Build.MANUFACTURER.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 73)) ||
                Build.BRAND.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 211)) ||
                Build.BRAND.equalsIgnoreCase(XorDecoder.decode(new byte[]{}, 140));
    }
}
