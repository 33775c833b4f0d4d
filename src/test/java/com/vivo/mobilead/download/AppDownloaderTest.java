package com.vivo.mobilead.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.vivo.ad.model.AdData;
import com.vivo.ic.dm.DownloadInfo;
import com.vivo.ic.dm.DownloadManager;
import com.vivo.ic.dm.Downloads;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The app's start (SdkManager.init) starts the download engine (DownloadUtils.initDownload).
@RunWith(RobolectricTestRunner.class)
public class AppDownloaderTest {

    @Test
    public void startingTheAdsDownloadQueuesItInTheEngine() throws Exception {
        JSONObject ad = new JSONObject().put("appInfo", new JSONObject()
                .put("appName", "Game").put("packageName", "com.example.game")
                .put("downloadUrl", "https://example.com/game.apk").put("size", 2048));
        int before = DownloadManager.getInstance().queryDownloads(null, null, null).size();

        new AppDownloader(new AdData(ad)).handleDownloadStart();

        List<DownloadInfo> downloads = DownloadManager.getInstance().queryDownloads(null, null, null);
        for (int i = 0; i < 100 && downloads.size() == before; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            downloads = DownloadManager.getInstance().queryDownloads(null, null, null);
        }
        assertEquals(before + 1, downloads.size());
        DownloadInfo info = downloads.get(downloads.size() - 1);
        // the engine does not start downloads by itself (DownloadUtils sets no auto start)
        assertEquals(Downloads.Impl.STATUS_PAUSED_BY_APP, info.getStatus());
    }
}
