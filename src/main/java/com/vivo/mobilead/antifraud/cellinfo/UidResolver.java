/*
 * Derives an identifier string from a process uid and stores it in an AntiFraudInfo. readUidId
 * first runs a shell command and parses a number out of its output, falling back to the
 * application uid from ContextHolder. formatIdFromUid then turns that uid into a string: on newer
 * releases it formats the offset from FIRST_APPLICATION_UID, and on older ones it reads a field
 * through reflection. execCommand and readStream run a command and collect its standard output.
 * reportDeviceId sets the identifier only when both the uid lookup and a second command produce
 * non-empty output.
 */
package com.vivo.mobilead.antifraud.cellinfo;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.deviceid.AntiFraudInfo;
import com.vivo.mobilead.antifraud.report.ContextHolder;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

public final class UidResolver {

    /**
     * Returns null when no non-zero uid is found; otherwise it returns the string from
     * formatIdFromUid.
     */
    private static String readUidId() {
        int uid = 0;
        try {
            String str = StringDecoder.decode(new byte[]{
                    (byte) (55),
                    (byte) (52),
                    (byte) (55),
                    (byte) (54),
                    (byte) (50),
                    (byte) (118),
                    (byte) (87),
                    (byte) (70),
                    (byte) (57),
                    (byte) (53),
                    (byte) (106),
                    (byte) (55),
                    (byte) (49),
                    (byte) (75),
                    (byte) (102),
                    (byte) (67),
                    (byte) (114),
                    (byte) (115),
                    (byte) (106),
                    (byte) (110),
                    (byte) (104),
                    (byte) (79),
                    (byte) (79),
                    (byte) (82),
                    (byte) (47),
                    (byte) (111),
                    (byte) (118),
                    (byte) (55),
                    (byte) (10),
            }, 140);
            // execCommand returns null on failure, and TextUtils.isEmpty treats that the same as
            // empty output.
            String uidStr = UidResolver.execCommand(str);
            if (!TextUtils.isEmpty(uidStr)) {
                // The number is taken from after the last start marker up to the last end marker,
                // and the fixed offset of 4 skips past the marker. When the end marker is missing
                // or found at index 0, the number runs to the end of the output.
                int uidStartIndex = uidStr.lastIndexOf(XorDecoder.decode(new byte[]{}, 120));
                int uidEndIndex = uidStr.lastIndexOf(StringDecoder.decode(new byte[]{}, 8));
                if (uidStartIndex >= 0) {
                    // If the end marker lies before the start offset, substring throws; the catch
                    // then leaves uid at 0 so the application-uid fallback is used.
                    String uidSubStr = uidStr.substring(uidStartIndex + 4,
                            uidEndIndex > 0 ? uidEndIndex : uidStr.length())
                            .replaceAll(StringDecoder.decode(new byte[]{}, 24), "");
                    // Only a non-empty, all-digit string is parsed. A value beyond int range makes
                    // Integer.valueOf throw, which again leads to the fallback.
                    boolean isDigitsOnly = UidResolver.isDigitsOnly(uidSubStr);
                    if (isDigitsOnly) {
                        uid = Integer.valueOf(uidSubStr);
                    }
                }
            }
        } catch (Exception e) {
        }
        try {
            // fall back to the uid of this application
            if (uid == 0) {
                Context context = ContextHolder.context;
                if (context != null) {
                    ApplicationInfo ai = context.getApplicationInfo();
                    uid = ai.uid;
                }
            }
        } catch (Exception e) {
        }
        return uid != 0 ? UidResolver.formatIdFromUid(uid) : null;
    }

    private static String formatIdFromUid(int uid) {
        String result = null;
        // This branch covers API level 28 and later.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            Object[] uidObj = new Object[1];
            // application uids start at 10000
            uidObj[0] = Integer.valueOf(uid - android.os.Process.FIRST_APPLICATION_UID);
            result = String.format(Locale.CHINA, XorDecoder.decode(new byte[]{}, 176),
                    uidObj);
        } else {
            try {
                Class typeClazz = Class.forName(XorDecoder.decode(new byte[]{}, 66));
                Field holderField = typeClazz.getDeclaredField(StringDecoder.decode(new byte[]{}, 169));
                if (!holderField.isAccessible()) {
                    holderField.setAccessible(true);
                }
                // The field is static, so it is read with a null receiver; a null value makes the
                // method return null.
                Object holder = holderField.get(null);
                if (null == holder) {
                    return result;
                }
                Class holderClass = holder.getClass();
                Method mMethod = holderClass.getMethod(StringDecoder.decode(new byte[]{}, 142),
                        int.class);
                if (null != mMethod) {
                    if (!mMethod.isAccessible()) {
                        mMethod.setAccessible(true);
                    }
                    Object infoVal = mMethod.invoke(holder, uid);
                    if (null != infoVal) {
                        Class infoValCls = infoVal.getClass();
                        Field valueField = infoValCls.getDeclaredField(
                                XorDecoder.decode(new byte[]{}, 62));
                        if (!valueField.isAccessible()) {
                            valueField.setAccessible(true);
                        }
                        // The field's value becomes the result directly. Any exception in this
                        // block falls through to the formatting below instead.
                        return (String) valueField.get(infoVal);
                    }
                }
                // This is reached when the method lookup or its return value is null, and it
                // returns null without using the formatting fallback.
                return result;
            } catch (Exception e) {
            }
            // reflection failed: build the value from the uid instead
            Object[] uidObj = new Object[1];
            uidObj[0] = Integer.valueOf(uid - android.os.Process.FIRST_APPLICATION_UID);
            result = String.format(Locale.CHINA,
                    XorDecoder.decode(new byte[]{}, 247),
                    uidObj);
        }
        return result;
    }

    private static String readStream(BufferedInputStream in) {
        // Output is read in chunks of up to 512 bytes, and each chunk is turned into text with the
        // platform default charset.
        byte[] buffer = new byte[512];
        StringBuilder output = new StringBuilder();
        try {
            // a short read is taken as the end of the output
            while (true) {
                int size = in.read(buffer);
                if (size > 0) {
                    output.append(new String(buffer, 0, size));
                }
                // A read shorter than the buffer, including -1 at end of stream, stops the loop,
                // so only the data up to the first short read is kept.
                if (size < buffer.length) {
                    break;
                }
            }
        } catch (Exception e) {
        }
        return output.toString();
    }

    private static String execCommand(String command) {
        Process process = null;
        BufferedInputStream inStream = null;
        String result = null;
        try {
            process = Runtime.getRuntime().exec(command);
            inStream = new BufferedInputStream(process.getInputStream());
            // The command must finish before its output is read from the buffered stream.
            process.waitFor();
            result = UidResolver.readStream(inStream);
        } catch (Exception exc) {
        } finally {
            // The stream and the process are both released whether or not the command succeeded.
            if (null != inStream) {
                try {
                    inStream.close();
                } catch (IOException e) {
                }
            }
            if (null != process) {
                process.destroy();
            }
        }
        return result;
    }

    /**
     * The second command's output is split only to check that at least one piece exists. The array
     * is empty only when the output consists entirely of separator matches, and then no identifier
     * is set.
     */
    public static void reportDeviceId(AntiFraudInfo info) {
        try {
            String uidId = UidResolver.readUidId();
            if (!TextUtils.isEmpty(uidId)) {
                String rawOut = UidResolver.execCommand(XorDecoder.decode(new byte[]{}, 83));
                if (!TextUtils.isEmpty(rawOut)) {
                    String[] rawOutArr = rawOut.split(StringDecoder.decode(new byte[]{}, 175));
                    if (rawOutArr.length <= 0) {
                        return;
                    }
                    info.setDeviceId(uidId);
                }
            }
        } catch (Exception exc) {
        }
    }

    /**
     * Follows the same steps as reportDeviceId but uses a different command and separator.
     */
    private static void reportFallbackId(AntiFraudInfo info) {
        try {
            String uidId = UidResolver.readUidId();
            if (!TextUtils.isEmpty(uidId)) {
                String rawOut = UidResolver.execCommand(StringDecoder.decode(new byte[]{}, 251));
                if (!TextUtils.isEmpty(rawOut)) {
                    String[] rawOutArr = rawOut.split(XorDecoder.decode(new byte[]{}, 160));
                    if (rawOutArr.length <= 0) {
                        return;
                    }
                    info.setDeviceId(uidId);
                }
            }
        } catch (Exception exc) {
        }
    }

    /**
     * Returns false for null or empty input. Character.isDigit also accepts non-ASCII digits,
     * which Integer.valueOf parses as well.
     */
    private static boolean isDigitsOnly(String str) {
        if (null == str || str.length() == 0) {
            return false;
        }
        for (int i = 0; i < str.length(); ++i) {
            if (Character.isDigit(str.charAt(i))) {
                continue;
            }
            return false;
        }
        return true;
    }
}
