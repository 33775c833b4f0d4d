/*
 * Reads the app's channel from its installed package file on a worker thread and hands the result
 * to a ChannelInfoCallback. readChannel takes the package name and passes a ChannelReadTask to
 * ThreadUtils. The task finds the package file through the PackageManager, asks ChannelReaderUtil
 * for a mode and a default result, and swaps that result for the V1 or V2 reader's output when the
 * mode is 1 or 2. The callback gets the channel string, or an empty string when the result is
 * rejected or any step throws.
 */
package com.vivo.unionsdk.channel;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;

import com.vivo.unionsdk.login.SdkStartupManager;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public class ChannelReadHelper {

    public static void readChannel(Context context, ChannelInfoCallback callback) {
        String packageName = context.getPackageName();
        ThreadUtils.runOnWorkerThread(new ChannelReadTask(context, packageName, callback));
    }

    public static class ChannelReadTask extends SafetyTask {
        private final Context context;
        private final String packageName;
        private final ChannelInfoCallback callback;

        public ChannelReadTask(Context context, String packageName, ChannelInfoCallback callback) {
            this.context = context;
            this.packageName = packageName;
            this.callback = callback;
        }

        @Override
        public void doTask() {
            // Without a callback there is nowhere to deliver a result, so the task stops before
            // touching the package file and nothing is reported.
            if (callback == null) {
                return;
            }
            try {
                // sourceDir is the path of the installed package file; an unknown package name
                // makes getApplicationInfo throw, and the catch below reports that as an empty
                // channel.
                String path = context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
                File file = new File(path);

                int channelSdkModel = ChannelReaderUtil.getMode(file, packageName);
                ChannalInfo channelInfo = ChannelReaderUtil.readChannel(file, packageName);
                // Mode 1 and mode 2 each replace the generic result with their own reader's
                // result; any other mode, for example 0, keeps the result from ChannelReaderUtil.
                if (channelSdkModel == 1) {
                    channelInfo = V1ChannelReader.readChannel(file, packageName);
                } else if (channelSdkModel == 2) {
                    channelInfo = V2ChannelReader.readChannl(file, packageName);
                }
                String channel;
                // A result that is not right is still used when the startup manager is not
                // enabled; only when the result is not right and the manager is enabled does the
                // channel become empty.
                if (channelInfo.isRight() || !SdkStartupManager.getInstance().isEnabled()) {
                    channel = channelInfo.getChannel();
                    LOG.i(XorDecoder.decode(new byte[]{}, 168), StringDecoder.decode(new byte[]{}, 247) + channel);
                } else {
                    if (channelInfo.mException != null) {
                        LOG.i(XorDecoder.decode(new byte[]{}, 246), StringDecoder.decode(new byte[]{}, 61),
                                channelInfo.mException);
                    } else {
                        LOG.i(StringDecoder.decode(new byte[]{}, 27), XorDecoder.decode(new byte[]{}, 27));
                    }
                    // The caller receives an empty string rather than null, so it can tell "no
                    // channel" apart without a null check.
                    channel = "";
                }
                callback.onReadResult(channel);

            } catch (Exception e) {
                // Any exception still ends with exactly one callback call carrying an empty
                // string, so the caller is always answered.
                LOG.e(StringDecoder.decode(new byte[]{}, 4), StringDecoder.decode(new byte[]{}, 61), e);
                callback.onReadResult("");
            }
        }
    }
}
