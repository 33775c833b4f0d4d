/*
 * Robolectric tests of DeviceIdManager and DeviceIdCollector, which read and write static state in
 * ContextHolder and the anti-fraud options. init() sets the application context and options, and
 * restore() clears all three statics after each test. The tests cover accepting or rejecting a
 * server answer, and answering an id request from the cached id. They also cover collecting an id
 * saved in shared preferences before the collector is initialised, reading an id file as plain
 * text, and returning a non-empty id that differs from the cache when no options are set.
 */
package com.vivo.mobilead.antifraud.deviceid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.codec.ByteEncoder;
import com.vivo.mobilead.antifraud.report.ContextHolder;

import java.io.File;
import java.nio.file.Files;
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
    @After
    public void restore() {
        ContextHolder.deviceIdCache = null;
        ContextHolder.context = null;
        VivoAntiFraud.option = null;
    }

    private void init() {
        ContextHolder.context = RuntimeEnvironment.getApplication();
        VivoAntiFraud.option = new VivoAntiFraud.VivoOption("app", "key", "secret", true, false, null, "sub", "oaid");
    }

    @Test
    public void serverAnswerWithAnIdIsAccepted() throws Exception {
        init();
        JSONObject answer = new JSONObject().put("", new JSONObject().put("", "srv-42"));

        assertTrue(DeviceIdManager.getInstance().handleResponse(answer));
    }

    @Test
    public void answerWithoutAnIdIsRejected() throws Exception {
        init();
        // An answer without the expected nested id object is rejected with false rather than an
        // exception.
        assertFalse(DeviceIdManager.getInstance().handleResponse(new JSONObject().put("x", 1)));
    }

    @Test
    public void requestForTheIdAnswersWithTheKnownId() throws Exception {
        init();
        // With an id already cached, requestDeviceId hands it to the callback; the test awaits it
        // for up to five seconds because the callback may run on another thread.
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
    public void theIdsStoredBeforeInitAreCollectedAfterIt() {
        init();
        AntiFraudInfo info = new AntiFraudInfo();
        DeviceIdCollector.getInstance().fillInfo(info); // no sources yet
        assertEquals("", info.getFirstAvailableId());

        // the package source's preferences are named by the package's hash (their suffix is hidden)
        String prefs = ByteEncoder.hashString(ContextHolder.context.getPackageName());
        // commit() writes at once, so the value is in place before init reads its sources.
        ContextHolder.context.getSharedPreferences(prefs, 0).edit().putString(prefs, "pkg-id").commit();
        // The same info object is filled again, and the id found now comes from the preferences
        // written above.
        DeviceIdCollector.getInstance().init("suffix", "base");
        DeviceIdCollector.getInstance().fillInfo(info);
        assertEquals("pkg-id", info.getFirstAvailableId());
    }

    @Test
    public void aPlainIdFileIsReadAsWritten() throws Exception {
        File file = File.createTempFile("device-id", ".txt");
        Files.write(file.toPath(), "abcd1234".getBytes("UTF-8"));
        assertEquals("abcd1234", ByteEncoder.readFile(file));
    }

    @Test
    public void withoutOptionsTheIdIsAnEncodedErrorReport() {
        // This test skips init(), so it sets no options or context itself.
        String id = DeviceIdManager.getInstance().getDeviceId();
        assertTrue(id.length() > 0);
        assertFalse(id.equals(ContextHolder.deviceIdCache));
    }
}
