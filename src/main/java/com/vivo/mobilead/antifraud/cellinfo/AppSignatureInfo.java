/*
 * Collects identity and signing facts about the running app from the Context held in
 * ContextHolder: target SDK, debuggable flag, process name, version name and signature data.
 * getSignatureInfo is the main path. It records the APK's sourceDir and checks that path against a
 * prefix built from getProcessName. It then reads the first certificate from the APK's signing
 * block through ApkSignatureParser and adds PackageManager signer hashes on API 28 and later.
 * Every method returns a neutral value (0, "", null, or a map holding only an error entry) when
 * ContextHolder.context is null, and a later failure stored under KEY_ERROR replaces an earlier
 * one.
 */
package com.vivo.mobilead.antifraud.cellinfo;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.report.ContextHolder;
import com.vivo.mobilead.antifraud.codec.ReflectHelper;
import com.vivo.mobilead.antifraud.codec.StringCodec;
import com.vivo.mobilead.antifraud.cellinfo.zip.ApkSignatureParser;

import java.io.ByteArrayInputStream;
import java.io.RandomAccessFile;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AppSignatureInfo {
    /**
     * Keys for the maps built below; KEY_ERROR holds only the most recent problem, because each
     * put under it overwrites what was there.
     */
    private static final String KEY_ERROR = StringCodec.unhideString(StringDecoder.decryptString(new byte[]{}, 200));
    private static final String KEY_SIGNATURE_HASH = StringCodec.unhideString(XorDecoder.decode(new byte[]{}, 188));
    private static final String KEY_PATH = StringCodec.unhideString(XorDecoder.decode(new byte[]{}, 110));
    private static final String KEY_SIGNATURES = StringCodec.unhideString(XorDecoder.decode(new byte[]{}, 182));

    public static int getTargetSdkVersion() {
        Context ctx = ContextHolder.context;
        if (ctx == null) {
            return 0;
        }
        return ctx.getApplicationInfo().targetSdkVersion;
    }

    /**
     * The value got from cert is cast to byte[] and parsed as an X.509 certificate, so cert must
     * yield encoded certificate bytes. A failed cast, parse or factory lookup returns "", just as
     * a null cert does.
     */
    public static String getSubjectDn(Object cert) {
        if (cert == null) {
            return "";
        }
        try {
            byte[] bs = (byte[]) ReflectHelper.invokeMethod(cert, StringCodec.unhideString(XorDecoder.decode(new byte[]{}, 147)));
            CertificateFactory x509certificatefactory = CertificateFactory.getInstance(StringDecoder.decryptString(new byte[]{}, 108));
            X509Certificate x509certificate = (X509Certificate) x509certificatefactory.generateCertificate(new ByteArrayInputStream(bs));
            return x509certificate.getSubjectDN().toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Adds entries only on API 28 (P) and later; older devices leave the map unchanged. It stores
     * one Signature.hashCode() per current APK content signer, in the order the array gives them.
     * NameNotFoundException is only printed, and the map keeps what it already had.
     */
    private static void addSignatureHashes(Map<String, Object> info) {
        Context ctx = ContextHolder.context;
        if (ctx == null) {
            return;
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
                SigningInfo signingInfo = packageInfo.signingInfo;
                Signature[] sigs = signingInfo.getApkContentsSigners();
                List<Integer> hashes = new ArrayList<Integer>();
                for (Signature sig : sigs) {
                    hashes.add(sig.hashCode());
                }
                info.put(KEY_SIGNATURES, hashes);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the same path, prefix and parse steps as the middle of getSignatureInfo, but for a
     * given path and without adding signer hashes. An empty path stores an error and returns
     * before any file is opened.
     */
    private static void addFileSignature(Map<String, Object> info, String path) {
        if (TextUtils.isEmpty(path)) {
            info.put(KEY_ERROR, StringCodec.unhideString(XorDecoder.decode(new byte[]{}, 202)));
            return;
        }

        info.put(KEY_PATH, path);

        final String packagePrefix = StringCodec.unhideString(StringDecoder.decryptString(new byte[]{}, 74)) + getProcessName();
        // A prefix mismatch is recorded but does not stop parsing; if parsing then fails, that
        // message replaces this one under KEY_ERROR.
        if (!path.startsWith(packagePrefix)) {
            info.put(KEY_ERROR, StringCodec.unhideString(StringDecoder.decryptString(new byte[]{}, 222)) + getProcessName() + XorDecoder.decode(new byte[]{}, 189));
        }

        RandomAccessFile apk = null;
        try {
            apk = new RandomAccessFile(path, StringDecoder.decryptString(new byte[]{}, 63));
            // The end of the central directory is located first and passed to parse; only the
            // first signer's first certificate is used, so an empty result array throws and is
            // caught below.
            X509Certificate cert = ApkSignatureParser.parse(apk, ApkSignatureParser.findEndOfCentralDirectory(apk)).certificates[0][0];

            // Wrapping the encoded certificate in Signature makes this hash the same kind of value
            // that addSignatureHashes stores, since both are Signature.hashCode over certificate
            // bytes.
            Signature signature = new Signature(cert.getEncoded());
            info.put(KEY_SIGNATURE_HASH, signature.hashCode());
        } catch (Throwable e) {
            // Catching Throwable means runtime errors such as an index out of range also end up in
            // the map; getMessage can be null, which is stored as is.
            info.put(KEY_ERROR, e.getMessage());
        } finally {
            // Closing in finally releases the file handle whether parsing succeeded or threw.
            if (apk != null) {
                try {
                    apk.close();
                } catch (Exception e) {
                    //ignore
                }
            }
        }
    }

    /**
     * Calls a PackageManager method by name with (packageName, GET_SIGNATURES) and reads a field
     * of the result as Object[]. It returns null for no context, a null result, a null or empty
     * array, or any Throwable, so a caller only ever receives a non-empty array.
     */
    private static Object[] getPackageSignatures(String packageName) {
        Context ctx = ContextHolder.context;
        if (ctx == null) {
            return null;
        }

        try {
            Object packageInfo = ReflectHelper.invokeMethod(ctx.getPackageManager(), StringCodec.unhideString(StringDecoder.decryptString(new byte[]{}, 160)), new Class[]{String.class, int.class}, new Object[]{packageName, PackageManager.GET_SIGNATURES});
            if (packageInfo == null) {
                return null;
            }
            Object[] signatures = (Object[]) ReflectHelper.getFieldValue(packageInfo, StringCodec.unhideString(XorDecoder.decode(new byte[]{}, 36)));
            if (signatures != null && signatures.length > 0) {
                return signatures;
            }
        } catch (Throwable e) {
            //ignore
        }
        return null;
    }

    public static String getProcessName() {
        Context ctx = ContextHolder.context;
        if (ctx == null) {
            return "";
        }
        String processName = "";
        try {
            // The cast lets a null returned by the invoked method through, so callers can get null
            // here as well as "".
            processName = (String) ReflectHelper.invokeMethod(ctx, StringCodec.unhideString(StringDecoder.decryptString(new byte[]{}, 64)));
        } catch (Exception e) {
            //ignore
        }
        return processName;
    }

    /**
     * Returns the first entry of getPackageSignatures for the app's own package, or null when
     * there is none.
     */
    public static Object getPrimarySignature() {
        Context ctx = ContextHolder.context;
        if (ctx == null) {
            return null;
        }
        Object[] signatures = getPackageSignatures(ctx.getPackageName());
        if (signatures != null && signatures.length > 0) {
            return signatures[0];
        }
        return null;
    }

    public static String getVersionName() {
        Context ctx = ContextHolder.context;
        if (ctx == null) {
            return "";
        }
        String name = "";
        try {
            PackageManager pm = ctx.getPackageManager();
            // The lookup uses the name returned by getProcessName; "" is returned when there is no
            // context, the lookup throws, or versionName is null.
            PackageInfo info = pm.getPackageInfo(getProcessName(), 0);
            if (info.versionName != null)
                name = info.versionName;
        } catch (Exception e) {
            //ignore
        }
        return name;
    }

    /**
     * Obtains raw bytes from sig, feeds them to a digest object obtained by name, and hex-encodes
     * the bytes returned by the last call on it. Any failure along the way returns "".
     */
    private static String getSignatureHex(Object sig) {
        if (sig == null) {
            return "";
        }
        try {
            StringBuilder ret = new StringBuilder();
            Object rawSig = ReflectHelper.invokeMethod(sig, StringCodec.unhideString(StringDecoder.decryptString(new byte[]{}, 174)));
            Object mDigest = ReflectHelper.invokeMethod(StringCodec.unhideString(XorDecoder.decode(new byte[]{}, 221)), StringCodec.unhideString(XorDecoder.decode(new byte[]{}, 208)), new Class[]{String.class}, new String[]{StringCodec.unhideString(XorDecoder.decode(new byte[]{}, 213))});
            // The three calls on mDigest run in sequence: one without arguments, one given rawSig,
            // and one whose byte[] result is encoded in the loop.
            ReflectHelper.invokeMethod(mDigest, StringCodec.unhideString(StringDecoder.decryptString(new byte[]{}, 173)));
            ReflectHelper.invokeMethod(mDigest, StringCodec.unhideString(StringDecoder.decryptString(new byte[]{}, 189)), new Class[]{byte[].class}, new Object[]{rawSig});
            byte[] bs = (byte[]) ReflectHelper.invokeMethod(mDigest, StringCodec.unhideString(XorDecoder.decode(new byte[]{}, 140)));
            String sigStr;
            for (byte b : bs) {
                // Masking with 0xFF maps the signed byte to 0..255: for example, -1 becomes 255
                // and so "ff" rather than "ffffffff".
                sigStr = Integer.toHexString(b & 0xFF);
                // pad single hex digits to two characters
                ret.append(sigStr.length() == 1 ? StringDecoder.decryptString(new byte[]{}, 18) : "").append(Integer.toHexString(b & 0xFF));
            }
            return ret.toString();
        } catch (Throwable e) {
            return "";
        }
    }

    private static String decodeString(String str) {
        return StringCodec.unhideString(str);
    }

    /**
     * Steps run in a fixed order: context check, sourceDir check, prefix check, certificate parse,
     * then signer hashes. Every step after the context check writes into the same map.
     */
    public static Map<String, Object> getSignatureInfo() {
        Map<String, Object> result = new HashMap<String, Object>();

        Context ctx = ContextHolder.context;
        // With no context the map holds only the error entry, with no path or hashes.
        if (ctx == null) {
            result.put(KEY_ERROR, StringCodec.unhideString(XorDecoder.decode(new byte[]{}, 194)));

            return result;
        }

        String path = ctx.getApplicationInfo().sourceDir;
        // An empty sourceDir skips file parsing, but signer hashes are still added before
        // returning.
        if (TextUtils.isEmpty(path)) {
            result.put(KEY_ERROR, StringCodec.unhideString(StringDecoder.decryptString(new byte[]{}, 32)));
            addSignatureHashes(result);
            return result;
        }
        result.put(KEY_PATH, path);

        // getProcessName returns "" on failure, so the prefix can be just its fixed part, which
        // more paths will start with.
        final String packagePrefix = StringCodec.unhideString(XorDecoder.decode(new byte[]{}, 51)) + getProcessName();
        if (!path.startsWith(packagePrefix)) {
            result.put(KEY_ERROR, StringCodec.unhideString(XorDecoder.decode(new byte[]{}, 50)) + getProcessName() + StringDecoder.decryptString(new byte[]{}, 29));
        }

        RandomAccessFile apk = null;
        try {
            apk = new RandomAccessFile(path, XorDecoder.decode(new byte[]{}, 207));
            X509Certificate cert = ApkSignatureParser.parse(apk, ApkSignatureParser.findEndOfCentralDirectory(apk)).certificates[0][0];

            Signature signature = new Signature(cert.getEncoded());
            result.put(KEY_SIGNATURE_HASH, signature.hashCode());
        } catch (Throwable e) {
            result.put(KEY_ERROR, e.getMessage());
        } finally {
            if (apk != null) {
                try {
                    apk.close();
                } catch (Exception e) {
                    //ignore
                }
            }
        }

        // Added last, so the map carries the PackageManager hashes next to the file-derived hash,
        // even when parsing failed.
        addSignatureHashes(result);
        return result;
    }

    public static final class Holder {
        private int count = 0;
        private int index = 0;
        private String label;
        private List<String> names;
        private Map<String, Object> values;
    }

    /**
     * Returns 1 when FLAG_DEBUGGABLE is set in the application flags and 0 otherwise, including
     * when no context is held. That flag is not the sign bit, so the "> 0" test is equivalent to
     * "!= 0".
     */
    public static int isDebuggable() {
        int ret = 0;
        Context context = ContextHolder.context;
        if (context == null) {
            return ret;
        }
        ApplicationInfo appInfo = context.getApplicationInfo();
        int apkFlags = appInfo.flags;
        if ((apkFlags & ApplicationInfo.FLAG_DEBUGGABLE) > 0) {
            ret = 1;
        }

        return ret;
    }


}
