/*
 * Copies the native library entries for one CPU ABI out of an APK archive into a target directory.
 * extractNativeLibs creates the directory and asks findSupportedAbis for an ordered ABI list. It
 * then hands that list to extractLibs, which tries extractLib for each ABI in turn and stops at
 * the first one that reports success. The ABI list is built from the host app's own installed APK
 * (its sourceDir), while the copying reads the archive at apkPath.
 */
package com.vivo.unionsdk.plugin;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.LOG;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 提取so文件工具
 */
public class NativeLibExtractor {


    /**
     * 提取so文件的入口
     *
     * @param context     应用的Context
     * @param apkPath     apk的路径
     * @param nativeLibDir 提取so文件到的路径
     * @throws IOException so异常
     */
    public static void extractNativeLibs(Context context, String apkPath, String nativeLibDir) throws IOException {
        final File libDir = new File(nativeLibDir);
        // The mkdirs result is ignored, so an already existing directory is fine, and a failure
        // only shows up later when files are copied.
        libDir.mkdirs();
        // The candidate ABIs come from the host application's installed APK, not from apkPath, in
        // the device's order of preference.
        final ArrayList<String> supportedAbis = findSupportedAbis(context); 
        //根据不同的ABI进行提取so文件
        extractLibs(apkPath, libDir, supportedAbis);
    }

    /**
     * Only one ABI's libraries are ever copied, because the loop breaks on the first success. If
     * no ABI succeeds, nothing is copied and no exception is raised. The archive is closed by
     * try-with-resources either way.
     */
    private static void extractLibs(String apkPath, File libDir, ArrayList<String> abis) throws IOException {
        try (ZipFile zipFile = new ZipFile(apkPath)) {
            for (String abi : abis) {
                if (extractLib(zipFile, abi, libDir)) {
                    LOG.d(StringDecoder.decryptString(new byte[]{}, 70), StringDecoder.decryptString(new byte[]{}, 184) + abi);
                    break;
                }
            }
        }
    }

    /**
     * 获得所有的lib目录以及当前设备的ABI
     */
    private static ArrayList<String> findSupportedAbis(Context context) throws IOException {
        String lib;
        // This holds the distinct ABI directory names found in the host APK, in the order they
        // were first seen.
        final ArrayList<String> libList = new ArrayList<>();
        //查找apk中的所有lib目录
        try (ZipFile zipFile = new ZipFile(context.getApplicationInfo().sourceDir)) {
            final Enumeration<? extends ZipEntry> e = zipFile.entries();
            String[] split;
            while (e.hasMoreElements()) {
                final String name = e.nextElement().getName();
                // An entry counts only if it matches both decoded markers. Its name must also
                // split into exactly three parts, and the middle part is taken as the ABI name.
                if (name.startsWith(XorDecoder.decode(new byte[]{}, 55)) && name.endsWith(XorDecoder.decode(new byte[]{}, 225))) {
                    split = name.split(XorDecoder.decode(new byte[]{}, 174));
                    if (split.length != 3) {
                        continue;
                    }
                    lib = split[1];
                    // Many library files share one ABI directory, so repeats are skipped and each
                    // ABI is listed once.
                    if (libList.contains(lib)) {
                        continue;
                    }
                    libList.add(split[1]);
                }
            }
        }
        LOG.d(XorDecoder.decode(new byte[]{}, 146), XorDecoder.decode(new byte[]{}, 146) + libList);
        /**
         * ABI: 应用程序二进制接口
         * ABI是描述应用程序（或者操作系统）与机器之间的接口。这指的是结构体的对齐，寄存器的使用，还有其他所有的细节。
         * 更全面的说，ABI描述了如何编写机器代码使得它能够与程序库汇编程序的代码对接在一起。
         */
        final ArrayList<String> abis = new ArrayList<>();
        //根据不同系统类别,得到 ABI
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            abis.addAll(Arrays.asList(Build.SUPPORTED_ABIS));
        } else {
            abis.add(Build.CPU_ABI);
            lib = Build.CPU_ABI2;
            if (!TextUtils.isEmpty(lib)) {
                abis.add(lib);
            }
        }
        LOG.d(XorDecoder.decode(new byte[]{}, 124), XorDecoder.decode(new byte[]{}, 203) + abis);
        final ArrayList<String> supportedAbis = new ArrayList<String>();
        //按设备ABI顺序找到apk中包含的ABI
        final Iterator<String> abiIterator = abis.iterator();
        // The result keeps the device's order, not the APK's. For example, a device list of
        // [arm64-v8a, armeabi-v7a, armeabi] against APK entries for [armeabi-v7a, x86] gives
        // [armeabi-v7a].
        while (abiIterator.hasNext()) {
            lib = abiIterator.next();
            if (libList.contains(lib)) {
                supportedAbis.add(lib);
            }
        }
        // When nothing matches, a single decoded default is used, so the returned list is never
        // empty.
        if (supportedAbis.isEmpty()) {
            supportedAbis.add(XorDecoder.decode(new byte[]{}, 119));
        }
        LOG.d(XorDecoder.decode(new byte[]{}, 25), XorDecoder.decode(new byte[]{}, 4) + supportedAbis);
        return supportedAbis;
    }


    /**
     * 提取对应ABI的so
     * @param zipFile APK压缩文件
     * @param abi     CPU ABI
     * @param libDir  提取so文件到的路径
     * @return 提取是否成功
     * @throws IOException so文件异常
     */
    private static boolean extractLib(ZipFile zipFile, String abi, File libDir) throws IOException {
        LOG.d(XorDecoder.decode(new byte[]{}, 219), StringDecoder.decryptString(new byte[]{}, 203) + abi);
        // This prefix selects only the entries under the requested ABI's directory.
        final String prefix = StringDecoder.decryptString(new byte[]{}, 110) + abi + XorDecoder.decode(new byte[]{}, 192);
        final Enumeration<? extends ZipEntry> e = zipFile.entries();
        boolean findLib = false;
        boolean success = false;
        byte[] buffer = null;
        while (e.hasMoreElements()) {
            final ZipEntry zipEntry = e.nextElement();
            final String name = zipEntry.getName();
            // Names starting before 'l' are skipped, and the first name starting after 'l' ends
            // the scan. Entries after that point are never examined, so the scan depends on the
            // archive listing entries in name order.
            if (name.charAt(0) < 'l') {
                continue;
            }
            if (name.charAt(0) > 'l') {
                break;
            }
            // Until one entry matches the general library marker, everything else is skipped. Once
            // findLib is set, later entries only need to pass the suffix and ABI-prefix checks.
            if (!findLib && !name.startsWith(XorDecoder.decode(new byte[]{}, 247))) {
                continue;
            }
            findLib = true;
            if (!name.endsWith(XorDecoder.decode(new byte[]{}, 152)) || !name.startsWith(prefix)) {
                continue;
            }
            // This runs only for the first matching file, so success becomes true as soon as at
            // least one library for this ABI is found.
            if (buffer == null) {
                LOG.d(XorDecoder.decode(new byte[]{}, 42), XorDecoder.decode(new byte[]{}, 81) + abi);
                buffer = new byte[8192];
                success = true;
            }
            // The text after the last occurrence of character code 47 becomes the file name, so
            // files are written flat into libDir.
            final String libName = name.substring(name.lastIndexOf(47) + 1);
            final File libFile = new File(libDir, libName);
            LOG.d(StringDecoder.decryptString(new byte[]{}, 199), XorDecoder.decode(new byte[]{}, 251) + zipEntry.getName() + XorDecoder.decode(new byte[]{}, 63)+abi);
            //复制提取的so文件
            FileUtils.copyToFile(zipFile.getInputStream(zipEntry), libFile, true);
        }
        // If the archive has no library entries at all, this reports success. extractLibs then
        // stops at the first ABI with nothing copied.
        if (!findLib) {
            LOG.d(StringDecoder.decryptString(new byte[]{}, 168), StringDecoder.decryptString(new byte[]{}, 119));
            success = true;
        }
        // False means library entries exist but none belong to this ABI, which makes the caller
        // try its next ABI.
        return success;
    }


}
