/*
 * Resolves the app's distribution channel by trying three sources in turn: HumeSDK, TurboHelper,
 * and a channel block read from the installed APK file through ChannelReader. resolveChannel
 * caches the first non-empty result in channel. Each reader that accepts a value also writes the
 * unstripped string to rawChannel, which getChannel returns. Both fields start null and act as
 * lazy caches, so once either is set these methods do not recompute it.
 */
package app.channel;

import app.bridge.registry.ProviderRegistry;
import app.nativebridge.NativeLogger;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.bytedance.ads.convert.hume.readapk.HumeSDK;
import com.kwai.monitor.payload.TurboHelper;
import com.leon.channel.reader.ChannelReader;

import java.io.File;

public class ChannelInfo extends ProviderRegistry {
    /**
     * Stripped channel cached by resolveChannel: null means not yet resolved, and "" means no
     * source gave a value.
     */
    public String channel = null;
    /**
     * Unstripped value written by a reader that accepted a channel; getChannel turns null or empty
     * into "" after its one resolution.
     */
    public String rawChannel = null;

    /**
     * The cast relies on the registry returning an object of the requested class.
     */
    public static ChannelInfo sharedInstance() {
        return (ChannelInfo) getInstance(ChannelInfo.class);
    }

    /**
     * A null context returns "". A value over 30 characters returns the marker "error_csj" without
     * setting rawChannel. A throwable from the SDK is printed, and the value built so far,
     * initially "", is returned.
     */
    public final String getChannelByHume(Context context) {
        String channel = "";
        try {
            if (context != null) {
                String channelStr = HumeSDK.getChannel(context);
                if (!TextUtils.isEmpty(channelStr)) {
                    if (channelStr.length() > 0) {
                        if (channelStr.length() > 30) {
                            return "error_csj";
                        }
                        rawChannel = channelStr;
                        channel = channelStr;
                        // Drop a numeric suffix such as "name_123"
                        if (channelStr.contains("_")) {
                            // For "abc_123" the split gives two parts and "123" parses, so channel
                            // becomes "abc". "abc_x", "a_b_1" and "a_99999999999" (int overflow)
                            // all keep the full string.
                            String[] array = channelStr.split("_");
                            if (array.length == 2) {
                                try {
                                    Integer.parseInt(array[1]);
                                    channel = channelStr.split("_")[0];
                                } catch (Exception e) {
                                }
                            }
                        }
                    } else {
                        channel = channelStr;
                    }
                } else {
                    return "";
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * Follows the same rules as getChannelByHume, but reads through TurboHelper, uses
     * "error_kuaishou" as the over-length marker, and prints a failed suffix parse.
     */
    public final String getChannelByKuaishou(Context context) {
        String channel = "";
        try {
            if (context != null) {
                String channelStr = TurboHelper.getChannel(context);
                if (!TextUtils.isEmpty(channelStr)) {
                    if (channelStr.length() > 0) {
                        if (channelStr.length() > 30) {
                            return "error_kuaishou";
                        }
                        rawChannel = channelStr;
                        channel = channelStr;
                        // Drop a numeric suffix such as "name_123"
                        if (channelStr.contains("_")) {
                            String[] array = channelStr.split("_");
                            if (array.length == 2) {
                                try {
                                    Integer.parseInt(array[1]);
                                    channel = channelStr.split("_")[0];
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        channel = channelStr;
                    }
                } else {
                    return "";
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return channel;
    }

    /**
     * Returns "" when no APK path is known; otherwise it returns whatever readChannelFromFile
     * gives, which can be null.
     */
    public final String getChannelByGdt(Context context) {
        String channelStr = "";
        String apkPath = getApkPath(context);
        if (apkPath != null) {
            channelStr = readChannelFromFile(new File(apkPath));
        }
        return channelStr;
    }

    /**
     * sourceDir is the path of the base APK. A null context throws inside the try, so it is
     * printed and null is returned.
     */
    public static String getApkPath(Context context) {
        String apkPath = null;
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo == null) {
                return null;
            }
            apkPath = applicationInfo.sourceDir;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return apkPath;
    }

    /**
     * The v2 signing-block read runs first, and a throwable there returns "" without ever trying
     * v1.
     */
    public final String readChannelFromFile(File file) {
        String channelStr = "";
        String channel;
        try {
            channel = ChannelReader.getChannelByV2(file);
        } catch (Throwable e) {
            e.printStackTrace();
            return channelStr;
        }
        try {
            // Fall back to the v1 signature when no v2 channel is present
            if (channel == null) {
                channel = ChannelReader.getChannelByV1(file);
            }
            if (TextUtils.isEmpty(channel)) {
                return "";
            } else if (channel.length() >= 10) {
                return channelStr;
            } else {
                rawChannel = channel;
                // Here the stripped prefix is returned directly: "ab_5" returns "ab" while
                // rawChannel keeps "ab_5".
                if (channel.contains("_")) {
                    String[] array = channel.split("_");
                    if (array.length == 2) {
                        try {
                            Integer.parseInt(array[1]);
                            return channel.split("_")[0];
                        } catch (Throwable e) {
                            e.printStackTrace();
                            return channel;
                        }
                    }
                }
                return channel;
            }
        } catch (Throwable e2) {
            e2.printStackTrace();
            // A failure in the v1 read or later returns whatever channel held, which is null if
            // the v1 call threw.
            return channel;
        }
    }

    /**
     * Resolves on the first call and returns the unstripped form. Over-length markers and rejected
     * file values leave rawChannel unset, so they come back as "".
     */
    public String getChannel(Context context) {
        if (rawChannel == null) {
            resolveChannel(context);

            if (TextUtils.isEmpty(rawChannel)) {
                rawChannel = "";
            }
        }

        return rawChannel;
    }

    /**
     * Stops at the first non-empty source in the order Hume, TurboHelper, APK file; the log lines
     * between steps run whether or not a step was needed.
     */
    public String resolveChannel(Context context) {
        if (channel == null) {

            channel = getChannelByHume(context);

            NativeLogger.log("", "csj_channel: " + channel);
            if (TextUtils.isEmpty(channel)) {
                channel = getChannelByKuaishou(context);
            }

            NativeLogger.log("", "kuaishou_channel: " + channel);
            if (TextUtils.isEmpty(channel)) {
                channel = getChannelByGdt(context);
            }

            NativeLogger.log("", "gdt_channel: " + channel);
            if (!TextUtils.isEmpty(channel)) {
                // The literal text "null" from any source is treated as no channel.
                if ("null".equals(channel)) {
                    channel = "";
                }
            }

            // Ensures the cache is non-null so the lookup is not repeated; for example, a null
            // from readChannelFromFile becomes "" here.
            if (TextUtils.isEmpty(channel)) {
                channel = "";
            }
        }

        NativeLogger.log("", "channel: " + channel);
        return channel;
    }
}
