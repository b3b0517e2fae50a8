/*
 * Robolectric tests of the settings screen, reached as a logged-in user through the Mine tab.
 * openSettings registers and logs in a fixed account, opens settings and returns that activity.
 * Each test then clicks one row or button and checks the dialogs, toasts, started intents, JPush
 * state, SPSingleton values or files that result. Confirm dialogs are answered through the left or
 * right button of the latest dialog.
 */
package com.sytevan.app.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.Switch;

import cn.jpush.android.api.JPushInterface;

import com.sytevan.app.JobTest;
import com.sytevan.app.R;
import com.sytevan.app.tools.dialog.PasswordInputDialog;
import com.sytevan.app.tools.singleton.UserSingleton;
import com.sytevan.app.ui.account.activity.SettingActivity;
import com.sytevan.app.ui.home.HomeMainActivity;
import com.sytevan.host.Host;
import com.sytevan.lib.tools.singleton.SPSingleton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

public class SettingTest extends JobTest {

    /**
     * Registers, reaches home, logs in, opens Mine and then its settings row. The assertion fails
     * early if anything other than SettingActivity opened.
     */
    private Activity openSettings() throws Exception {
        registerPerson("13800000007", "abc123");
        startToHome();
        Activity home = loginWithPassword("13800000007", "abc123");
        home.findViewById(R.id.navigation_mine_TextView).performClick();
        Host.settle(500);
        home.findViewById(R.id.tab_mine_setting_Layout).performClick();
        Activity settings = Host.next();
        assertEquals(SettingActivity.class, settings.getClass());
        return settings;
    }

    /** Mine -> settings -> logout, confirmed: the user is cleared and the home screen opens. */
    @Test
    public void logoutClearsTheUserAndGoesHome() throws Exception {
        Activity settings = openSettings();
        settings.findViewById(R.id.setting_logout_Button).performClick();
        // The left button of the confirm dialog cancels, so the user stays logged in.
        ShadowDialog.getLatestDialog().findViewById(R.id.comm_alert_left_TextView).performClick();
        assertTrue(UserSingleton.get().hasLogin());
        settings.findViewById(R.id.setting_logout_Button).performClick();
        // The right button confirms the logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.comm_alert_right_TextView).performClick();
        Intent home = shadowOf(settings).getNextStartedActivity();
        assertEquals(HomeMainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertFalse(UserSingleton.get().hasLogin());
        // After logout, the stored user id reads back as the same value as the default passed to
        // getString.
        assertEquals("", SPSingleton.get().getString("user_id", ""));
    }

    /** The notification and H5 timeout switches stop push and store their state; the protocol opens; the update check answers. */
    @Test
    public void switchesAndTheUpdateCheck() throws Exception {
        Activity settings = openSettings();
        Switch notice = settings.findViewById(R.id.setting_receive_message_Switch);
        assertTrue(notice.isChecked());
        // Clicking the row, not only the switch, turns notices off: push stops and false is
        // stored. The default true means only a written false passes.
        settings.findViewById(R.id.setting_receive_message_Layout).performClick();
        assertTrue(JPushInterface.isPushStopped(settings));
        assertFalse(SPSingleton.get().getBoolean("is_open_notice_message", true));
        assertEquals("您已关闭消息通知！", ShadowToast.getTextOfLatestToast());
        // Clicking the switch itself turns notices back on; the default false means only a written
        // true passes.
        notice.performClick();
        assertFalse(JPushInterface.isPushStopped(settings));
        assertTrue(SPSingleton.get().getBoolean("is_open_notice_message", false));

        settings.findViewById(R.id.setting_h5_timeout_Layout).performClick();
        // The first click stores 0, and the read's default of 20 means only a written 0 passes.
        // The second click stores 20 back, read with a default of 0.
        assertEquals(0f, SPSingleton.get().getFloat("H5_LOADING_TIMEOUT", 20), 0f);
        settings.findViewById(R.id.setting_h5_timeout_Layout).performClick();
        assertEquals(20f, SPSingleton.get().getFloat("H5_LOADING_TIMEOUT", 0), 0f);

        settings.findViewById(R.id.setting_protocol_GroupSideAlignLayout).performClick();
        // The protocol row opens a web page whose url ends in the service_protocol route.
        assertTrue(shadowOf(settings).getNextStartedActivity().getStringExtra("web_url").endsWith("#/service_protocol"));

        settings.findViewById(R.id.setting_check_new_version_GroupSideAlignLayout).performClick();
        // The update check's answer is awaited before its toast is read.
        Host.settle(1000);
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    /** Clearing the cache asks first (after the storage permission) and then empties it. */
    @Test
    public void clearCacheEmptiesTheCacheAfterConfirming() throws Exception {
        // The storage permission is granted before settings open, since clearing the cache follows
        // that permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity settings = openSettings();
        File cached = new File(settings.getCacheDir(), "page.bin");
        // A 4096-byte file in the cache directory gives clearing something to remove.
        Files.write(cached.toPath(), new byte[4096]);
        settings.findViewById(R.id.setting_clear_cache_GroupSideAlignLayout).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // The file still exists while the dialog is shown, so nothing is deleted before
        // confirming.
        assertTrue(cached.exists());
        ask.findViewById(R.id.comm_alert_right_TextView).performClick();
        assertFalse(cached.exists());
    }

    /**
     * Four taps on the version row bring no password dialog, and the fifth does, the same count as
     * the login logo.
     */
    @Test
    public void theVersionRowAsksForThePasswordOnTheFifthTap() throws Exception {
        Activity settings = openSettings();
        for (int i = 0; i < 4; i++) {
            settings.findViewById(R.id.setting_current_version_GroupSideAlignLayout).performClick();
        }
        // instanceof is false for null, so this also passes when no dialog has been shown at all.
        assertFalse(ShadowDialog.getLatestDialog() instanceof PasswordInputDialog);
        settings.findViewById(R.id.setting_current_version_GroupSideAlignLayout).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PasswordInputDialog);
    }
}
