/*
 * Checks the Mine tab, the avatar change, the message list, and how a failed H5 resource update
 * blocks jumps. Each test first registers and logs in a different phone number through the login
 * helper. Clicks are followed by reading the next started intent or the latest toast off
 * Robolectric. Views without an id of their own are found with byText, a depth-first search for a
 * TextView with exact text. The avatar test reaches the backend twice: first through the app's
 * upload, then through a direct login request whose reply must carry the new avatar.
 */
package com.sytevan.app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sytevan.app.JobTest;
import com.sytevan.app.R;
import com.sytevan.app.js.event.UpdateH5ResEvent;
import com.sytevan.app.js.share.ShareActivity;
import com.sytevan.app.tools.singleton.ThumbnailUtil;
import com.sytevan.app.tools.singleton.UserSingleton;
import com.sytevan.app.ui.MessageListActivity;
import com.sytevan.app.ui.account.activity.FeedBackActivity;
import com.sytevan.app.ui.account.activity.SelectRoleActivity;
import com.sytevan.app.ui.account.activity.SettingActivity;
import com.sytevan.host.Host;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.Base64;

public class MineTest extends JobTest {

    /** The Mine tab shows the account unauthenticated; its rows open their screens. */
    @Test
    public void mineShowsTheAccountAndItsRowsOpenTheirScreens() throws Exception {
        Activity home = login("13800000003");
        home.findViewById(R.id.navigation_mine_TextView).performClick();
        Host.settle(500);
        Host.pass(100);
        // A fresh account shows the unauthenticated label as name and the phone number as account
        // line.
        assertEquals("未认证", text(home, R.id.tab_mine_user_name_TextView));
        assertEquals("13800000003", text(home, R.id.tab_mine_user_account_info_TextView));
        // Each opened call clicks once and takes one intent off the shadow, so the checks read
        // their intents in order.
        assertEquals(SelectRoleActivity.class.getName(), opened(home, R.id.tab_mine_go_to_auth_ImageView).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), opened(home, R.id.tab_mine_setting_Layout).getComponent().getClassName());
        assertEquals(FeedBackActivity.class.getName(), opened(home, R.id.tab_mine_feedback_Layout).getComponent().getClassName());
        Intent share = opened(home, R.id.tab_mine_share_friend_Layout);
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        home.findViewById(R.id.tab_mine_connect_service_Layout).performClick();
        // The service row opens a dialog, and the phone text is searched in that dialog's own
        // window.
        assertTrue(byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "000-0000-0000").isShown());
    }

    /** The avatar taken and cropped is uploaded, saved on the backend and kept for the user. */
    @Test
    public void avatarIsUploadedAndSaved() throws Exception {
        Activity home = login("13800000004");
        home.findViewById(R.id.navigation_mine_TextView).performClick();
        Host.settle(500);
        Host.pass(100);
        // Permissions are granted on the application shadow before the avatar is tapped, so the
        // checks on the way to the camera pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        home.findViewById(R.id.tab_mine_user_head_ImageView).performClick();
        Activity sheet = Host.next();
        // 400 ms pass before the sheet's option is clicked.
        Host.pass(400);
        byText(sheet.getWindow().getDecorView(), "拍照").performClick();
        ShadowActivity.IntentForResult camera = shadowOf(sheet).getNextStartedActivityForResult();
        // The camera returns OK without data; the sheet then starts the crop for result.
        shadowOf(sheet).receiveResult(camera.intent, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(sheet).getNextStartedActivityForResult();
        // The crop intent names its output file in EXTRA_OUTPUT; the test writes an 8x8 JPEG at
        // quality 90 to that path before the crop returns.
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream file = new FileOutputStream(out.getPath())) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, file);
        }
        shadowOf(sheet).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // 2000 ms are settled so the upload and the save have finished before the toast is read.
        Host.settle(2000);
        assertEquals("更换头像成功", ShadowToast.getTextOfLatestToast());
        String avatar = UserSingleton.get().getAvatar();
        // The new avatar url must begin with the test backend's host.
        assertTrue(avatar, avatar.startsWith(host()));
        // The secret is the fixed prefix followed by the Base64 of the password. The reply must
        // contain the avatar url after dropUrlSaltSuffix has been applied to it.
        String relogin = request("POST", "api-user/userlogin/login/", "login_type=1&access_key=13800000004&access_secret="
                + "0123456789abcdefghij" + Base64.getEncoder().encodeToString("abc12345".getBytes()));
        assertTrue(relogin, relogin.contains(ThumbnailUtil.dropUrlSaltSuffix(avatar)));
    }

    /** The home tab's message icon opens the list; a tap on an unread message marks it read on the backend. */
    @Test
    public void messageTapMarksItRead() throws Exception {
        Activity home = login("13800000005");
        home.findViewById(R.id.home_message_ImageView).performClick();
        Activity list = Host.next();
        assertEquals(MessageListActivity.class, list.getClass());
        Host.settle(500);
        Host.pass(100);
        // byText returns the text view, and its parent holds the unread flag.
        View row = byText(list.getWindow().getDecorView(), "注册成功");
        View flag = ((View) row.getParent()).findViewById(R.id.holder_message_unread_flag_TextView);
        assertEquals(View.VISIBLE, flag.getVisibility());
        ((View) row.getParent().getParent()).performClick();
        Host.settle(500);
        Host.pass(100);
        // The row is looked up again by text, so the check still holds if the list rebuilt its
        // rows after the update.
        assertEquals(View.GONE, ((View) byText(list.getWindow().getDecorView(), "注册成功").getParent())
                .findViewById(R.id.holder_message_unread_flag_TextView).getVisibility());
        // Marking a message read starts no other screen.
        assertNull(shadowOf(list).getNextStartedActivity());
        list.finish();
        // Finishing the list leaves result code 123.
        assertEquals(123, shadowOf(list).getResultCode());
    }

    /** UpdateH5ResEvent(false) from the package update blocks page jumps, as the share row shows. */
    @Test
    public void failedH5UpdateBlocksJumps() throws Exception {
        Activity home = login("13800000006");
        home.findViewById(R.id.navigation_mine_TextView).performClick();
        Host.pass(100);
        // The default EventBus is shared by the whole process, so the finally posts true again;
        // otherwise later tests would keep seeing jumps blocked.
        EventBus.getDefault().post(new UpdateH5ResEvent(false));
        try {
            home.findViewById(R.id.tab_mine_share_friend_Layout).performClick();
            assertEquals("缺少资源,无法跳转", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(home).getNextStartedActivity());
        } finally {
            EventBus.getDefault().post(new UpdateH5ResEvent(true));
        }
    }

    /**
     * Registers the given phone with a fixed password, logs in and waits for the home to settle.
     */
    private Activity login(String phone) throws Exception {
        registerPerson(phone, "abc12345");
        startToHome();
        Activity home = loginWithPassword(phone, "abc12345");
        Host.settle(1000);
        Host.pass(100);
        return home;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Each call consumes the next started intent, so a null here means the click started nothing.
     */
    private static Intent opened(Activity home, int id) {
        home.findViewById(id).performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    private static View byText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The loop condition also stops at views that are not ViewGroups. The first match in
        // depth-first child order wins, and null means no TextView has exactly that text.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = byText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
