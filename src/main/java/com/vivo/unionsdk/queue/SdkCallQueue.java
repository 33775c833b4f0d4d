/*
 * Buffers SDK calls made before a client exists and replays them one at a time on the UI thread.
 * init stores the client, posts initSdk through runOnUiThread, and starts draining. enqueue adds a
 * task and also starts draining. Each drain step runs one task and then reschedules itself until
 * the queue is empty.
 */
package com.vivo.unionsdk.queue;

import app.crypto.text.StringDecoder;
import app.crypto.text.XorDecoder;

import android.content.Context;

import com.vivo.unionsdk.client2.SdkClientManager;
import com.vivo.unionsdk.open.InitCallback;
import com.vivo.unionsdk.open.SdkInitCallback;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;

public class SdkCallQueue {


    private ISdkClient client;
    /**
     * Capacity is 100. offer returns false when the queue is full, and that result is ignored, so
     * extra tasks are dropped.
     */
    private ArrayBlockingQueue<MethodInvokeTask> queue  =  new ArrayBlockingQueue<MethodInvokeTask>(100);

    public void init(ISdkClient client, final Context context, final String appId, final Map<String, String> map,final SdkInitCallback sdkCallback, final InitCallback initCallback) {
        this.client = client;
        startInit(context, appId, map, sdkCallback, initCallback);
        processQueue();
    }


    private void startInit(final Context context, final String appId, final Map<String, String> map, final  SdkInitCallback sdkCallback, final InitCallback initCallback) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                try {
                    LOG.d(XorDecoder.decode(new byte[]{}, 207), XorDecoder.decode(new byte[]{}, 221));
                    client.initSdk(context, appId, map,sdkCallback,initCallback);
                } catch (Throwable e) {
                    LOG.e(StringDecoder.decryptString(new byte[]{}, 148), XorDecoder.decode(new byte[]{}, 200));
                    SdkClientManager.getInstance().getProxyClient().onCrash(e);
                }
            }
        });
    }

    public void enqueue(MethodInvokeTask task) {
        queue.offer(task);
        processQueue();
    }

    private void processQueue() {
        LOG.d(XorDecoder.decode(new byte[]{}, 173), XorDecoder.decode(new byte[]{}, 62));
        // Before init sets the client, calls only accumulate here and are replayed once a client
        // is present.
        if (queue.isEmpty() || client == null) {
            return;
        }
        LOG.d(StringDecoder.decryptString(new byte[]{}, 198), StringDecoder.decryptString(new byte[]{}, 36));
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                // Several drain chains can be posted at once, one per enqueue, so another chain
                // may already have emptied the queue.
                if (!queue.isEmpty()) {
                    MethodInvokeTask task = queue.poll();
                    task.invoke(client);
                }
                // Rescheduling after every single task lets other UI work run between calls, and
                // the chain stops at the empty-queue check.
                processQueue();
            }
        });
    }

}
