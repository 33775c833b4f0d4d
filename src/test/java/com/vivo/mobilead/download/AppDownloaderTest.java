/*
 * Drives AppDownloader against the download engine and a local HTTP server. setUp starts a server
 * on a free loopback port; it serves 4096 zero bytes at /game.apk and answers 404 elsewhere.
 * downloader() builds an ad downloader whose subclass records each progress value and counts
 * install starts. downloadInEngine queues an engine download pointing at the local server and
 * links it to the downloader through DownloadReportListener, so engine callbacks reach it. waitFor
 * polls while idling the main looper, so work posted there runs during the wait.
 */
package com.vivo.mobilead.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.vivo.ad.model.AdData;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The app's start (SdkManager.init) starts the download engine (DownloadUtils.initDownload).
@RunWith(RobolectricTestRunner.class)
public class AppDownloaderTest {
    /**
     * Progress values and install counts are written from the downloader's callbacks, hence the
     * thread-safe list and the atomic counter.
     */
    private HttpServer server;
    private final List<Long> progress = new CopyOnWriteArrayList<>();
    private final AtomicInteger installs = new AtomicInteger();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; the real one is read back from getAddress when
        // building download URIs.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] apk = new byte[4096];
            boolean found = exchange.getRequestURI().getPath().equals("/game.apk");
            // A response length of -1 means no body, so the 404 answer is headers only and the
            // empty stream is just closed.
            exchange.sendResponseHeaders(found ? 200 : 404, found ? apk.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) {
                    out.write(apk);
                }
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private AppDownloader downloader() throws Exception {
        // The ad's own downloadUrl is never fetched here: the tests that need a finished download
        // go through downloadInEngine instead.
        JSONObject ad = new JSONObject().put("appInfo", new JSONObject()
                .put("appName", "Game").put("packageName", "com.example.game")
                .put("downloadUrl", "https://example.com/game.apk").put("size", 4));
        return new AppDownloader(new AdData(ad)) {
            @Override
            public void updateProgress(long downloadProgress, long downloadTotal) {
                progress.add(downloadProgress);
                super.updateProgress(downloadProgress, downloadTotal);
            }

            @Override
            public void installApk() {
                installs.incrementAndGet();
                super.installApk();
            }
        };
    }

    // The ad's own column names are hidden (enqueueDownload gives the engine no URI), so the test starts the
    // engine's download with the engine's columns and links it as enqueueDownload does.
    private void downloadInEngine(AppDownloader downloader, String path) {
        ContentValues values = new ContentValues();
        values.put(Downloads.Impl.COLUMN_URI, "http://127.0.0.1:" + server.getAddress().getPort() + path);
        long id = DownloadManager.getInstance().start(values);
        // The id is registered before resume, so the download has its listener before it can make
        // any progress.
        DownloadReportListener.INSTANCE.register(id, downloader);
        DownloadManager.getInstance().resume(id);
    }

    private static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls at most 100 times at 50 ms, about five seconds. Returning the condition's final
        // state turns a timeout into a failed assertion.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return done.getAsBoolean();
    }

    private static int engineDownloads() {
        // Counts every download the engine reports. Callers compare counts taken before and after
        // an action, not absolute numbers.
        return DownloadManager.getInstance().queryDownloads(null, null, null).size();
    }

    @Test
    public void startingTheAdsDownloadQueuesItInTheEngine() throws Exception {
        int before = engineDownloads();

        downloader().handleDownloadStart();

        // Counting relative to before keeps the test independent of downloads that earlier tests
        // left in the engine.
        assertTrue(waitFor(() -> engineDownloads() == before + 1));
        List<DownloadInfo> downloads = DownloadManager.getInstance().queryDownloads(null, null, null);
        // the engine does not start downloads by itself (DownloadUtils sets no auto start)
        assertEquals(Downloads.Impl.STATUS_PAUSED_BY_APP, downloads.get(downloads.size() - 1).getStatus());
    }

    @Test
    public void aDownloadTheEngineFinishesShowsItsProgressThenStartsTheInstall() throws Exception {
        downloadInEngine(downloader(), "/game.apk");

        // The 4096-byte file should finish and lead to exactly one installApk call, with at least
        // one progress update recorded along the way.
        assertTrue(waitFor(() -> installs.get() == 1));
        assertFalse(progress.isEmpty());
    }

    @Test
    public void aFailedDownloadIsRetriedAfterItsDelay() throws Exception {
        AppDownloader downloader = downloader();
        downloadInEngine(downloader, "/missing.apk");
        // Waiting until the downloader is no longer idle shows that the failed download reached
        // it.
        assertTrue(waitFor(() -> !downloader.isIdle()));
        int before = engineDownloads();

        // Advancing the main looper's clock by 15 seconds lets the delayed retry run and queue one
        // new engine download. The failed download must neither count as finished nor start an
        // install.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));

        assertTrue(waitFor(() -> engineDownloads() == before + 1));
        assertFalse(downloader.isDownloadFinished());
        assertEquals(0, installs.get());
    }
}
