package com.vivo.mobilead.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.manager.AdLoadManager;
import com.vivo.mobilead.net.AdListCallback;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {

    @Test
    public void loadWaitingForTheNetworkRunsWhenTheNetworkReturns() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        final CountDownLatch done = new CountDownLatch(1);
        AdListCallback callback = new AdListCallback() {
            @Override
            public void onSuccess(List<AdModel> ads) {
                done.countDown();
            }

            @Override
            public void onFailure(int code, String msg) {
                done.countDown();
            }
        };
        AdLoadManager.getInstance().load("pos", 2, 1, callback);
        assertEquals(1, AdLoadManager.getInstance().getPendingCount());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(0, AdLoadManager.getInstance().getPendingCount());
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }
}
