/*
 * Keeps one process-wide channel string and the result of its server check. It either restores the
 * channel from ConfigStore at init or reads it asynchronously, with this object as the
 * ChannelInfoCallback. When a read result arrives, the channel is saved and reported, and then
 * checked through RequestHelper if anyone is waiting. Callers queue callbacks with
 * registerCallback. All queued callbacks are invoked once on the main thread and then cleared.
 * init must run first, because context is null until then.
 */
package com.vivo.unionsdk.channel;

import obfuscation.runtime.strings.codec.impl.StringPool;
import obfuscation.runtime.strings.codec.impl.StringTable;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ConfigStore;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientManager;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.LOG;
import com.vivounion.ic.channelreader.NetChannelReader;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

public class ChannelInfoManager implements ChannelInfoCallback {

    private Context context;
    private String channelInfo;//渠道号
    /**
     * Set once a channel result has been accepted; later results are ignored while it stays true.
     */
    private AtomicBoolean channelLoaded = new AtomicBoolean(false);//渠道号是否已经加载完成
    /**
     * Guards loadChannelFromNetwork against starting a second network read while one is pending;
     * cleared when any result arrives.
     */
    private AtomicBoolean requestInFlight = new AtomicBoolean(false);
    /**
     * 0 means unchecked or a failed check, 1 means the server check returned 1 (persisted in
     * ConfigStore), and 2 means it returned 0.
     */
    private int channelStatus = 0;//渠道校验状态
    private String pendingChannelInfo = null;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A Vector, so registration and dispatch can touch the list from different threads; it is
     * emptied after every dispatch.
     */
    private List<ChannelInfoCallback> callbacks = new Vector<ChannelInfoCallback>();

    /**
     * Holder idiom: the instance is created when this class is first initialised, which the JVM
     * does once and thread-safely.
     */
    public static class InstanceHolder {
        private static final ChannelInfoManager instance = new ChannelInfoManager();

        public static ChannelInfoManager getInstance() {
            return instance;
        }
    }

    public static ChannelInfoManager getInstance() {
        return InstanceHolder.getInstance();
    }

    public String getChannelInfo() {
        return channelInfo;
    }

    /**
     * 本地没有渠道号时，通过网络读取渠道
     */
    public void loadChannelFromNetwork() {
        if (!TextUtils.isEmpty(channelInfo)) {
            return;
        }
        // Without init there is no context, so the call is a silent no-op.
        if (context == null) {
            return;
        }
        if (requestInFlight.get()) {
            return;
        }
        // Clearing channelLoaded lets onReadResult accept the network result instead of dropping
        // it as a duplicate.
        channelLoaded.set(false);
        requestInFlight.set(true);
        NetChannelReader.getChannelInfo(context, context.getPackageName(), this);
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        this.channelInfo = ConfigStore.getInstance(this.context).getChannel();
        if (TextUtils.isEmpty(channelInfo)) { //如果没有渠道号，那么去读取渠道
            // The result arrives later through onReadResult on this object.
            ChannelReadHelper.readChannel(this.context, this);
        } else { //已经有渠道号，不需要再读取
            LOG.d(StringTable.decode(new byte[]{}, 60), StringPool.decode(new byte[]{}, 128));
            channelLoaded.set(true);
            // Restores the saved check status, so a channel verified earlier (status 1) can be
            // served to callbacks without another request.
            channelStatus = ConfigStore.getInstance(this.context).getChannelStatus();
        }
    }

    /**
     * 注册获取channel结果回调
     */
    public void registerCallback(ChannelInfoCallback callback) {
        callbacks.add(callback);
        // Before the channel is loaded, the callback just waits in the list; onReadResult triggers
        // the check and the dispatch.
        if (!channelLoaded.get()) {
            LOG.d(StringPool.decode(new byte[]{}, 162), StringTable.decode(new byte[]{}, 221));
        } else {
            if (channelStatus == 1) {
                // With status 1, the posted task replaces this argument with channelInfo, so the
                // callback receives the stored channel.
                dispatchToCallbacks(pendingChannelInfo);
                return;
            } else {
                fetchChannelInfo();
            }
        }
    }

    /**
     * 渠道读取结果的异步回调
     */
    @Override
    public void onReadResult(String result) {
        requestInFlight.set(false);
        String msg = StringTable.decode(new byte[]{}, 111) + callbacks.size();
        LOG.d(StringTable.decode(new byte[]{}, 175), msg);
        // A late or second result after a channel was accepted is dropped, which keeps the first
        // channel stable.
        if (channelLoaded.get()) {
            LOG.d(StringTable.decode(new byte[]{}, 254),
                StringTable.decode(new byte[]{}, 43));
            return;
        }

        channelLoaded.set(true);
        channelInfo = result;
        // Saved before reporting and checking, so the next init finds the channel and skips the
        // read.
        ConfigStore.getInstance(this.context).saveChannel(channelInfo);
        //进行上报，要存下最新读取的内容
        reportChannelInfo();
        // 可能会多个地方去调用了注册渠道
        if (callbacks.size() > 0) {
            fetchChannelInfo();
        }
    }

    /**
     * 将渠道号发送给服务端
     */
    private void reportChannelInfo() {
        // Nothing is sent for an empty channel or when DynamicClientManager runs in server mode.
        if (TextUtils.isEmpty(channelInfo) ||
                DynamicClientManager.getInstance().isServerMode()) {
            return;
        }
        SendChannelInfoCommand command = new SendChannelInfoCommand();
        command.setParams(channelInfo);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
        String msg = StringTable.decode(new byte[]{}, 66) + channelInfo;
        LOG.d(StringTable.decode(new byte[]{}, 166), msg);
    }

    private ChannelInfoManager() {
    }

    private void fetchChannelInfo() {
        // An empty channel is not sent for checking; waiting callbacks get "" straight away.
        if (TextUtils.isEmpty(channelInfo)) {
            dispatchToCallbacks(null);
            return;
        }
        RequestHelper.request(channelInfo, context.getPackageName(), new ResultCallback() {
            @Override
            public void onResult(int status, String description) {
                // Only status 1 is persisted. Any status other than 0 or 1 resets the state to 0
                // and is reported to PayReporter with the status code as text.
                switch (status) {
                    case 0:
                        channelStatus = 2;
                        break;
                    case 1:
                        ConfigStore.getInstance(context).saveChannelStatus(1);
                        channelStatus = 1;
                        break;
                    default:
                        channelStatus = 0;
                        PayReporter.reportEvent(context, StringPool.decode(new byte[]{}, 94), new String[]{String.valueOf(status)});
                        break;
                }
                dispatchToCallbacks(description);
            }
        });
    }

    /**
     * 在主线程将结果通过回调下发给所有的请求方
     */
    private void dispatchToCallbacks(final String result) {
        // With no one registered, nothing is posted and the result is dropped.
        if (callbacks.size() == 0) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null result becomes "". A verified state (status 1) always dispatches the
                // channel itself instead of the server description.
                String dispatchResult = result != null ? result : "";
                if (channelStatus == 1) {
                    dispatchResult = channelInfo;
                }
                for (int i = 0; i < callbacks.size(); i++) {
                    callbacks.get(i).onReadResult(dispatchResult);

                }
                // Clearing after the loop means each callback is invoked for a single result;
                // later results need a new registration.
                callbacks.clear();
                String msg = StringPool.decode(new byte[]{}, 76) + dispatchResult;
                LOG.d(StringPool.decode(new byte[]{}, 108), msg);
            }
        });
    }

    /**
     * Receives the server check result: a status code that drives channelStatus and a description
     * passed to callbacks.
     */
    public static interface ResultCallback {
        public void onResult(int status, String description);
    }
}
