/*
 * Checks the app update flow against the test backend, with its data edited to offer a newer
 * version. With version code 2 offered, the home screen shows the update dialog. OK downloads the
 * package behind a progress dialog and hands the saved file to the installer as a FileProvider
 * content Uri with read permission. A forced offer hides cancel and ignores back. With the data
 * unedited, home stays silent while the settings check shows a toast, and once the backend stops
 * the settings check no longer reports up to date.
 */
package com.sytevan.app.tools.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sytevan.app.JobTest;
import com.sytevan.app.R;
import com.sytevan.app.tools.utils.FileUtil;
import com.sytevan.app.ui.account.activity.SettingActivity;
import com.sytevan.host.Host;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

public class UpgradeTest extends JobTest {

    /**
     * A fresh folder for each test holds the served package and is removed afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * 50 000 bytes, all set to 7 by offerVersion2, so the downloaded file can be compared byte for
     * byte.
     */
    private final byte[] apk = new byte[50000];

    /** Setup: the backend's data offers Android version code 2 ("1.1.0"), its package served from the data folder. */
    private void offerVersion2(boolean forced) throws IOException {
        File dir = folder.newFolder();
        JsonObject data = backendData();
        // Edits versions entry 1 in place; raising its code to 2 is what makes the offer newer.
        JsonObject version = data.getAsJsonObject("versions").getAsJsonObject("1");
        version.addProperty("app_code", 2);
        version.addProperty("version_name", "1.1.0");
        version.addProperty("app_description", "修复问题");
        // The url names the package file that is written under dir/app below.
        version.addProperty("app_url", "{host}files/app/app-1.1.0.apk");
        version.addProperty("force_updated", forced);
        new File(dir, "app").mkdirs();
        Arrays.fill(apk, (byte) 7);
        Files.write(new File(dir, "app/app-1.1.0.apk").toPath(), apk);
        // Restarted so the backend serves both the edited data and the files in dir.
        restartBackend(dir, data);
    }

    /** A newer version on the home screen: the dialog, the download with its progress, then the installer through the FileProvider. */
    @Test
    public void newerVersionIsDownloadedAndHandedToTheInstaller() throws IOException {
        offerVersion2(false);
        Activity home = startToHome();
        // The check runs while home starts, so the dialog is already the latest one when
        // startToHome returns.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpgradeDialog && dialog.isShowing());
        assertEquals("修复问题", ((TextView) dialog.findViewById(R.id.update_description_TextView)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.update_cancel_Button).getVisibility());

        dialog.findViewById(R.id.update_ok_Button).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof DownloadingProgressDialog && progress.isShowing());
        // Gives the 50 000-byte download time to finish before its end state is checked.
        Host.settle(1500);

        assertFalse(progress.isShowing());
        assertEquals("100%", ((DownloadingProgressDialog) progress).percentTextView.getText().toString());
        // Saved in the cache folder as the app name, an underscore, the version name and .apk.
        File file = new File(FileUtil.getCachePath(), home.getString(R.string.app_name) + "_1.1.0.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The Uri is a content Uri under the app's FileProvider authority rather than a file Uri,
        // and the read grant lets the installer open it.
        assertEquals("com.sytevan.app.fileprovider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertEquals(file.getName(), install.getData().getLastPathSegment());
    }

    /** A forced update leaves no way out but the update: no cancel button, not cancelable. */
    @Test
    public void forcedUpdateCannotBeDeclined() throws IOException {
        offerVersion2(true);
        startToHome();
        UpgradeDialog dialog = (UpgradeDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.update_cancel_Button).getVisibility());
        // Back is ignored, and the dialog stays showing.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
    }

    /** The same version: silent on the home screen, a toast in settings; a failed check is told only in settings. */
    @Test
    public void sameVersionIsSilentAtHomeAndToldInSettings() {
        startToHome();
        // The unedited data offers no newer version, so neither a dialog nor a toast appears.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(ShadowToast.getTextOfLatestToast());

        Activity settings = Host.start(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        settings.findViewById(R.id.setting_check_new_version_GroupSideAlignLayout).performClick();
        Host.settle(500);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // With the backend stopped the check fails, and the latest toast must then be something
        // other than the up-to-date message.
        backend.stop();
        settings.findViewById(R.id.setting_check_new_version_GroupSideAlignLayout).performClick();
        Host.settle(500);
        assertFalse("当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
    }
}
