package com.vivo.mobilead.antifraud.deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.report.ContextHolder;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The answer's keys and the ids' prefixes are hidden strings (the stand-in decoder gives "").
@RunWith(RobolectricTestRunner.class)
public class DeviceIdManagerTest {
    private final AtomicReference<String> serverId = new AtomicReference<>();

    @After
    public void restore() {
        ContextHolder.deviceIdCache = null;
        VivoAntiFraud.init(null, null, null);
    }

    private void init() {
        VivoAntiFraud.init(RuntimeEnvironment.getApplication(),
                new VivoAntiFraud.VivoOption("app", "key", "secret", true, false, null, "sub", "oaid"),
                new VivoAntiFraud.IServerIdCallback() {
                    @Override
                    public void onSuccess(String id) {
                        serverId.set(id);
                    }

                    @Override
                    public void onError(int code) {
                        serverId.set("error " + code);
                    }
                });
    }

    @Test
    public void serverAnswerWithAnIdIsKeptAndHandedToTheApp() throws Exception {
        init();
        JSONObject answer = new JSONObject().put("", new JSONObject().put("", "srv-42"));

        assertTrue(DeviceIdManager.getInstance().handleResponse(answer));

        assertEquals("srv-42", serverId.get());
        assertEquals("srv-42", ContextHolder.deviceIdCache);
        assertEquals("srv-42", DeviceIdManager.getInstance().getDeviceId());
    }

    @Test
    public void answerWithoutAnIdIsRejected() throws Exception {
        init();
        assertFalse(DeviceIdManager.getInstance().handleResponse(new JSONObject().put("x", 1)));
        assertEquals(null, serverId.get());
    }

    @Test
    public void requestForTheIdAnswersWithTheKnownId() throws Exception {
        init();
        ContextHolder.deviceIdCache = "known";
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<String> got = new AtomicReference<>();
        DeviceIdManager.getInstance().requestDeviceId(new VivoAntiFraud.IDeviceIdCallback() {
            @Override
            public void onDeviceId(String id) {
                got.set(id);
                done.countDown();
            }
        }, false);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("known", got.get());
    }

    @Test
    public void withoutOptionsTheIdIsAnEncodedErrorReport() {
        String id = DeviceIdManager.getInstance().getDeviceId();
        assertTrue(id.length() > 0);
        assertFalse(id.equals(ContextHolder.deviceIdCache));
    }
}
