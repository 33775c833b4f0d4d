/*
 * Checks how ChannelInfoManager gives the stored channel to a game's ChannelInfoCallback, whose
 * answers collect in results. The channel and its status are written to ConfigStore before init.
 * With status 1 the stored channel is delivered. With status 0 a server check runs, and when it
 * fails under the startup configuration the test sets, the answer is an empty channel.
 */
package com.vivo.unionsdk.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.vivo.unionsdk.ConfigStore;
import com.vivo.unionsdk.client.UnionSdkImpl;
import com.vivo.unionsdk.login.SdkStartupManager;
import com.vivo.unionsdk.open.ChannelInfoCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChannelInfoManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<>();
    private final ChannelInfoCallback callback = new ChannelInfoCallback() {
        @Override
        public void onReadResult(String channelInfo) {
            results.add(channelInfo);
        }
    };

    @Test
    public void aStoredCheckedChannelIsGivenToTheGameOnTheMainThread() {
        // The values are saved before init so that init starts from them.
        ConfigStore.getInstance(app).saveChannel("c1001");
        ConfigStore.getInstance(app).saveChannelStatus(1);
        ChannelInfoManager.getInstance().init(app);

        new UnionSdkImpl().getChannelInfo(callback);
        // The answer is posted to the main thread, so it arrives only when the looper is drained.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, results.size());
        assertEquals("c1001", results.get(0));
    }

    @Test
    public void anUncheckedChannelWhoseServerCheckFailsGivesAnEmptyChannel() throws Exception {
        ConfigStore.getInstance(app).saveChannel("c1001");
        ConfigStore.getInstance(app).saveChannelStatus(0);
        SdkStartupManager.getInstance().configure(true, 1);
        ChannelInfoManager.getInstance().init(app);

        ChannelInfoManager.getInstance().registerCallback(callback);
        // the check runs on a worker thread; its failure is handed to the main thread
        long end = System.nanoTime() + 5_000_000_000L;
        while (results.isEmpty() && System.nanoTime() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(1, results.size());
        // Exactly one answer, the empty string, and not the stored c1001.
        assertEquals("", results.get(0));
    }
}
