/*
 * Builds a device-environment report by running seven yes/no checks and joining one marker string
 * per check in a fixed order. The checks look for files at configured paths, search one file's
 * content for a marker, compare a caller value and a package name against expected values, and
 * compare Build properties with runtime-decoded strings. describeFlag turns each boolean into one
 * of two decoded markers. Every check that touches files or input catches its exceptions and
 * reports false, so a failed check only changes its own marker.
 */
package com.vivo.mobilead.antifraud.cellinfo;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import com.vivo.mobilead.antifraud.io.StreamUtils;

import android.os.Build;

import java.io.File;
import java.io.FileInputStream;

/**
* 环境检测器，把若干设备环境检测结果拼接成字符串
*/
public final class EnvironmentDetector {
    private static String cachedInfo = "";
    
    // 第一组待检测路径（只检查前两项）
    private static final String[] primaryPaths = {};
    
    // 文件内容中待匹配的标记（只检查第一项）
    private static final String[] contentMarkers = {};
    
    // 第二组待检测路径（只检查前两项）
    private static final String[] secondaryPaths = {};
    
    // 待比较的取值（只检查第一项）
    private static final String[] knownValues = {};

    /**
     * Slot order is primary paths, file marker, secondary paths, a constant false, flag match,
     * Build match, then package-name match; readers of the result depend on this order.
     */
    public static String buildDeviceInfo(String flag, String packageName) {
        StringBuilder result = new StringBuilder().append(describeFlag(primaryPathExists()))
                .append(describeFlag(fileContainsMarker())).append(describeFlag(secondaryPathExists()))
                .append(describeFlag(false)).append(describeFlag(matchesKnownValue(flag)));
        // Each Build field is the argument to equals, so a field that is null simply compares
        // unequal instead of throwing.
        String board = Build.BOARD;
        String bootloader = Build.BOOTLOADER;
        String brand = Build.BRAND;
        String device = Build.DEVICE;
        String hardware = Build.HARDWARE;
        String model = Build.MODEL;
        String product = Build.PRODUCT;
        // Short-circuit OR makes the Build slot true on the first matching property, so later
        // decodes are skipped once one matches.
        return result.append(describeFlag(StringDecoder.decode(new byte[]{}, 208).equals(board)
                || StringDecoder.decode(new byte[]{}, 246).equals(bootloader)
                || XorDecoder.decode(new byte[]{}, 192).equals(brand)
                || StringDecoder.decode(new byte[]{}, 235).equals(device)
                || XorDecoder.decode(new byte[]{}, 33).equals(model)
                || XorDecoder.decode(new byte[]{}, 36).equals(product)
                || XorDecoder.decode(new byte[]{}, 126).equals(hardware)))
                .append(describeFlag(equalsExpectedValue(packageName))).toString();
    }
    
    /**
     * 把传入值转成小写后与预期值比较
     * @param packageName 待比较的值
     * @return 相等时返回 true，出现异常（如传入 null）时返回 false
     */
    private static boolean equalsExpectedValue(String packageName) {
        try {
            // Only the input is lowercased, so the decoded expected value must already be
            // lowercase to match; a null packageName throws here and is reported as false.
            return packageName.toLowerCase().equals(StringDecoder.decode(new byte[]{}, 79));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 检查第一组路径中的前两项是否存在
     */
    private static boolean primaryPathExists() {
        try {
            // Only indices 0 and 1 are probed, and any one existing path returns true; an
            // out-of-range index or file-access exception ends the loop and falls through to
            // false.
            for (int i = 0; i < 2; i++) {
                File file = new File(primaryPaths[i]);
                if (file.exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 忽略大小写比较传入值与第一个已知取值
     * @param value 待比较的值
     * @return 是否相等
     */
    private static boolean matchesKnownValue(String value) {
        try {
            // A null value makes equalsIgnoreCase return false; an exception from reading
            // knownValues[0] is also treated as no match.
            if (knownValues[0].equalsIgnoreCase(value)) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 检查第二组路径中的前两项是否存在
     * @return 是否存在
     */
    private static boolean secondaryPathExists() {
        try {
            // Same two-entry probe as primaryPathExists, applied to the second path list.
            for (int i = 0; i < 2; i++) {
                File file = new File(secondaryPaths[i]);
                if (file.exists()) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 存根方法，始终返回false
     * @return false
     */
    private static boolean checkStub() {
        return false;
    }

    /**
     * 读取文件内容并检查是否包含第一个标记
     * @return 是否包含
     */
    private static boolean fileContainsMarker() {
        // The outer Throwable catch also covers errors such as running out of memory when
        // allocating a buffer for a large file.
        try {
            File file = new File(StringDecoder.decode(new byte[]{}, 134));
            // 检查文件是否存在且可读
            if (file.exists() && file.canRead()) {
                // The buffer is sized from file.length() cast to int, and a single read fills at
                // most that buffer; the string is decoded with the platform default charset.
                byte[] bytes = new byte[(int) file.length()];
                FileInputStream is = null;
                try {
                    is = new FileInputStream(file);
                    // 读取文件内容
                    is.read(bytes);
                    String content = new String(bytes);
                    if (content.contains(contentMarkers[0])) {
                        return true;
                    }
                } catch (Exception e) {
                } finally {
                    // Runs on match, miss and failure alike; is is still null if the stream could
                    // not be opened.
                    StreamUtils.closeQuietly(is);
                }
            }
        } catch (Throwable e) {
        }
        // 不包含或发生异常
        return false;
    }

    /**
     * 比较 Build 属性与预期值
     * @return 任一属性匹配时返回 true
     */
    private static boolean matchesBuildFingerprint() {
        // Same property comparison as inside buildDeviceInfo, but every expected value is decoded
        // with a different key.
        String BOARD = android.os.Build.BOARD;
        String BOOTLOADER= android.os.Build.BOOTLOADER;
        String BRAND = android.os.Build.BRAND;
        String DEVICE = android.os.Build.DEVICE;
        String HARDWARE = android.os.Build.HARDWARE;
        String MODEL = android.os.Build.MODEL;
        String PRODUCT = android.os.Build.PRODUCT;
        
        return StringDecoder.decode(new byte[]{}, 34).equals(BOARD) ||
                XorDecoder.decode(new byte[]{}, 184).equals(BOOTLOADER) ||
                StringDecoder.decode(new byte[]{}, 124).equals(BRAND) ||
                XorDecoder.decode(new byte[]{}, 218).equals(DEVICE) ||
                StringDecoder.decode(new byte[]{}, 17).equals(MODEL) ||
                StringDecoder.decode(new byte[]{}, 150).equals(PRODUCT) ||
                XorDecoder.decode(new byte[]{}, 1).equals(HARDWARE);
    }

    /**
     * 把布尔值转换为对应的标记字符串
     * @param flag 布尔值标志
     * @return 对应的标记字符串
     */
    private static String describeFlag(boolean flag) {
        // Every slot in buildDeviceInfo's result is one of these two decoded strings.
        if (flag) {
            return XorDecoder.decode(new byte[]{}, 94);
        }
        return XorDecoder.decode(new byte[]{}, 203);
    }
}
