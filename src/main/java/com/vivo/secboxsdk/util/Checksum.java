package com.vivo.secboxsdk.util;

import obfuscation.runtime.strings.codec.impl.StringPool;
import obfuscation.runtime.strings.codec.impl.StringTable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Checksum {

    public static String[] classpathEntries() {
        ClassLoader classLoader = Checksum.class.getClassLoader();
        if (classLoader == null) {
            return null;
        }
        String obj = classLoader.toString();
        int indexOf = obj.indexOf(StringTable.decode(new byte[]{}, 37));
        if (indexOf != -1) {
            return obj.substring(indexOf).replace(StringTable.decode(new byte[]{}, 12), "").replaceAll(StringTable.decode(new byte[]{}, 4), "").split(StringPool.decode(new byte[]{}, 34));
        }
        return null;
    }

    public static boolean isEmptyBytes(byte[] bArr) {
        return bArr == null || bArr.length == 0;
    }

    private static String toHex(byte[] bArr) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < bArr.length; i++) {
            String toHexString = Integer.toHexString(bArr[i] & 255);
            if (toHexString.length() == 1) {
                stringBuffer.append(StringTable.decode(new byte[]{}, 233));
            }
            stringBuffer.append(toHexString);
        }
        return stringBuffer.toString().toUpperCase();
    }

    public static String fileDigest(File file) {
        String stringBuilder;
        if (!file.isFile()) {
            return "";
        }
        FileInputStream fileInputStream = null;
        byte[] bArr = new byte[20480];
        MessageDigest instance;
        try {
            instance = MessageDigest.getInstance(StringTable.decode(new byte[]{}, 215));
            fileInputStream = new FileInputStream(file);
            while (true) {
                int read = fileInputStream.read(bArr);
                if (read == -1) {
                    break;
                }
                instance.update(bArr, 0, read);
            }
        } catch (Exception exception) {
            try {
                stringBuilder = new StringBuilder(StringPool.decode(new byte[]{}, 90)).append(exception.getMessage()).toString();
                TagLogger.errorWithCause(StringPool.decode(new byte[]{}, 154), stringBuilder, exception);
            } catch (Throwable th) {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e2) {
                        stringBuilder = new StringBuilder(StringTable.decode(new byte[]{}, 236)).append(e2.getMessage()).toString();
                        TagLogger.errorWithCause(StringTable.decode(new byte[]{}, 92), stringBuilder, e2);
                    }
                }
                throw th;
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e2) {
                    stringBuilder = new StringBuilder(StringPool.decode(new byte[]{}, 229)).append(e2.getMessage()).toString();
                    TagLogger.errorWithCause(StringPool.decode(new byte[]{}, 238), stringBuilder, e2);
                }
            }
            return "";
        } catch (Throwable th) {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e2) {
                    stringBuilder = new StringBuilder(StringTable.decode(new byte[]{}, 236)).append(e2.getMessage()).toString();
                    TagLogger.errorWithCause(StringTable.decode(new byte[]{}, 92), stringBuilder, e2);
                }
            }
            throw th;
        }
        try {
            fileInputStream.close();
        } catch (IOException e3) {
            stringBuilder = new StringBuilder(StringTable.decode(new byte[]{}, 67)).append(e3.getMessage()).toString();
            TagLogger.errorWithCause(StringPool.decode(new byte[]{}, 168), stringBuilder, e3);
        }
        return toHex(instance.digest());
    }

    public static String bytesDigest(byte[] bArr) {
        try {
            MessageDigest instance = MessageDigest.getInstance(StringTable.decode(new byte[]{}, 182));
            instance.update(bArr);
            return toHex(instance.digest());
        } catch (NoSuchAlgorithmException e) {
            String stringBuilder = new StringBuilder(StringTable.decode(new byte[]{}, 14)).append(e.getMessage()).toString();
            TagLogger.errorWithCause(StringPool.decode(new byte[]{}, 150), stringBuilder, e);
        } catch (Exception e2) {
            String stringBuilder2 = new StringBuilder(StringTable.decode(new byte[]{}, 38)).append(e2.getMessage()).toString();
            TagLogger.errorWithCause(StringPool.decode(new byte[]{}, 72), stringBuilder2, e2);
        }
        return "";
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
