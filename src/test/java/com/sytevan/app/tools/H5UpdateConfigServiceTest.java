package com.sytevan.app.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.sytevan.app.JobTest;
import com.sytevan.app.tools.utils.FileUtil;
import com.sytevan.host.Host;
import com.sytevan.lib.tools.singleton.SPSingleton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

public class H5UpdateConfigServiceTest extends JobTest {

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
        JsonObject data = backendData();
        data.getAsJsonObject("versions").getAsJsonObject("3").addProperty("full_url", "{host}files/h5/debug/missing.zip");
        restartBackend(null, data);
        startToHome();
        SPSingleton.get().putLong(H5UpdateConfigService.getSPKey(), 149);
        Host.startService(new Intent(RuntimeEnvironment.getApplication(), H5UpdateConfigService.class));
        Host.settle(3000);
        assertEquals(149, SPSingleton.get().getLong(H5UpdateConfigService.getSPKey(), 0));
    }
}
