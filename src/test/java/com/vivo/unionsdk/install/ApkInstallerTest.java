/*
 * Checks that the install and plugin-load paths refuse bad input: a download that is not an APK, a
 * null request, a plugin whose info has status 0, and a null info.
 */
package com.vivo.unionsdk.install;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.vivo.unionsdk.module.update.check.model.InstallRequest;
import com.vivo.unionsdk.plugin.PluginLoader;
import com.vivo.unionsdk.update.UpdateInfo;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApkInstallerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aDownloadThatIsNotAnApkIsRefused() throws Exception {
        File download = new File(app.getFilesDir(), "plugin.apk");
        // The file holds plain text, so it cannot be opened as a zip archive and no package data
        // can be read from it.
        try (FileOutputStream out = new FileOutputStream(download)) {
            out.write("not a zip".getBytes("UTF-8"));
        }
        InstallRequest request = new InstallRequest();
        request.packageName = "plugin";
        request.versionCode = 5000;
        request.signature = "ABCDEF";

        // The same file is installed twice. With a filled request the result must be 3, and with a
        // null request it must be -1.
        assertEquals(3, ApkInstaller.install(app, download.getAbsolutePath(), request));
        assertEquals(-1, ApkInstaller.install(app, download.getAbsolutePath(), null));
    }

    @Test
    public void aPluginThatWasNotVerifiedIsNotLoaded() {
        UpdateInfo info = new UpdateInfo();
        info.name = "plugin";
        info.apkPath = new File(app.getFilesDir(), "plugin.apk").getAbsolutePath();
        info.versionCode = 5000;
        // The info names a file this test never writes and carries status 0, and loadPlugin must
        // answer false for it just as it does for null.
        info.status = 0;

        assertFalse(PluginLoader.loadPlugin(app, info));
        assertFalse(PluginLoader.loadPlugin(app, null));
    }
}
