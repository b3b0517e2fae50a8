package com.sytevan.app.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sytevan.app.JobTest;
import com.sytevan.app.tools.utils.FileUtil;
import com.sytevan.backend.LocalBackend;
import com.sytevan.host.Host;
import com.sytevan.lib.tools.singleton.SPSingleton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class H5UpdateConfigServiceTest extends JobTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The start unpacks the bundled package; a newer package on the backend is downloaded and unpacked over it. */
    @Test
    public void bundledPackageUnpackedAtStartAndNewerPackageDownloaded() {
        startToHome();
        File config = new File(FileUtil.getWebDataPath(), "config/app.config.json");
        assertTrue(config.exists());

        config.delete();
        SPSingleton.get().putLong(H5UpdateConfigService.getSPKey(), 149);
        Host.startService(new Intent(RuntimeEnvironment.getApplication(), H5UpdateConfigService.class));
        Host.settle(3000);
        assertTrue(config.exists());
        assertEquals(150, SPSingleton.get().getLong(H5UpdateConfigService.getSPKey(), 0));
    }

    /** A version whose package answers 404 is not taken as installed: the saved id stays, so the package is fetched again. */
    @Test
    public void failedPackageDownloadKeepsTheSavedId() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/backend/backend-data.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        data.getAsJsonObject("versions").getAsJsonObject("3").addProperty("full_url", "{host}files/h5/debug/missing.zip");
        File dataFile = folder.newFile("data.json");
        Files.write(dataFile.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
        backend.stop();
        System.setProperty("sytevan.backend.data", dataFile.getPath());
        backend = LocalBackend.start(0);
        System.clearProperty("sytevan.backend.data");
        System.setProperty("sytevan.api.host", host());

        startToHome();
        SPSingleton.get().putLong(H5UpdateConfigService.getSPKey(), 149);
        Host.startService(new Intent(RuntimeEnvironment.getApplication(), H5UpdateConfigService.class));
        Host.settle(3000);
        assertEquals(149, SPSingleton.get().getLong(H5UpdateConfigService.getSPKey(), 0));
    }
}
