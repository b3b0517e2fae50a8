/*
 * Robolectric tests of the two ways to replace a password. One starts from the login screen's
 * forgot link: a bound-phone check, then an SMS code. The other goes from Mine through settings to
 * the change screen and requires the old password. Both reuse LoginTest's type and openLogin. Each
 * proves the new password by logging in again, through loginWithPassword or a direct request to
 * the backend's login endpoint. Every backend step is awaited with Host.settle before its toast or
 * started activity is checked.
 */
package com.sytevan.app.ui.account;

import static com.sytevan.app.ui.account.LoginTest.openLogin;
import static com.sytevan.app.ui.account.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.sytevan.app.JobTest;
import com.sytevan.app.R;
import com.sytevan.app.ui.account.activity.ChangePassWordActivity;
import com.sytevan.app.ui.account.activity.FindPasswordActivity;
import com.sytevan.app.ui.account.activity.LoginActivity;
import com.sytevan.app.ui.account.activity.SetCompanyPasswordActivity;
import com.sytevan.app.ui.account.activity.SettingActivity;
import com.sytevan.app.ui.home.HomeMainActivity;
import com.sytevan.host.Host;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PasswordTest extends JobTest {

    /**
     * Registered with abc123 at the start of each test here.
     */
    private static final String PHONE = "13800000005";

    /** Login -> forgot password: the bound phone is checked, the code is sent at once, the new password is set. */
    @Test
    public void aForgottenPasswordIsResetWithTheSmsCode() throws Exception {
        registerPerson(PHONE, "abc123");
        Activity login = openLogin();
        login.findViewById(R.id.fragment_login_password_forget_password_TextView).performClick();
        Activity find = Host.next();
        assertEquals(FindPasswordActivity.class, find.getClass());
        // A number bound to no account: the backend refuses it and Host.next then finds no new
        // screen.
        type(find, R.id.activity_find_password_input_bind_phone_EditText, "13800000006");
        find.findViewById(R.id.activity_find_password_next_Button).performClick();
        Host.settle(1000);
        assertEquals("该手机号未绑定任何账号", ShadowToast.getTextOfLatestToast());
        assertNull(Host.next());
        type(find, R.id.activity_find_password_input_bind_phone_EditText, PHONE);
        find.findViewById(R.id.activity_find_password_next_Button).performClick();
        Host.settle(1000);
        Activity set = Host.next();
        assertEquals(SetCompanyPasswordActivity.class, set.getClass());
        // An extra wait on the new screen, which sends the code as it opens, before the code field
        // is filled.
        Host.settle(1000);
        // A code that was never sent is rejected by the backend with its wrong-or-expired toast.
        type(set, R.id.activity_set_company_password_input_verify_code_EditText, "000000");
        type(set, R.id.activity_set_company_password_input_password_EditText, "xyz789");
        type(set, R.id.activity_set_company_password_again_input_password_EditText, "xyz789");
        set.findViewById(R.id.activity_set_company_password_finish_Button).performClick();
        Host.settle(1000);
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        type(set, R.id.activity_set_company_password_input_verify_code_EditText, smsCode(PHONE));
        set.findViewById(R.id.activity_set_company_password_finish_Button).performClick();
        Host.settle(1000);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // After success the screen starts login again; FLAG_ACTIVITY_CLEAR_TOP makes Android reuse
        // a login screen already on the stack and close the screens above it.
        Intent back = shadowOf(set).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Logging in with xyz789 and reaching home confirms the backend kept the new password.
        assertEquals(HomeMainActivity.class, loginWithPassword(PHONE, "xyz789").getClass());
    }

    /** Settings -> change password: the local checks, the backend's check of the old one, then the change. */
    @Test
    public void thePasswordIsChangedFromTheSettings() throws Exception {
        registerPerson(PHONE, "abc123");
        startToHome();
        // loginWithPassword returns the home activity whose Mine tab is tapped next.
        Activity home = loginWithPassword(PHONE, "abc123");
        home.findViewById(R.id.navigation_mine_TextView).performClick();
        Host.settle(500);
        home.findViewById(R.id.tab_mine_setting_Layout).performClick();
        Activity settings = Host.next();
        assertEquals(SettingActivity.class, settings.getClass());
        settings.findViewById(R.id.setting_alter_password_GroupSideAlignLayout).performClick();
        Activity change = Host.next();
        assertEquals(ChangePassWordActivity.class, change.getClass());
        type(change, R.id.activity_change_password_old_password_EditText, "abc124");
        type(change, R.id.activity_change_password_new_password_EditText, "xyz789");
        type(change, R.id.activity_change_password_again_new_password_EditText, "xyz788");
        // Both the old password and the confirmation are wrong. The local mismatch toast appears
        // with no wait and wins over the wrong old password, which only the backend can detect.
        change.findViewById(R.id.activity_change_password_confirm_Button).performClick();
        assertEquals(change.getString(R.string.two_passwords_do_not_match), ShadowToast.getTextOfLatestToast());
        type(change, R.id.activity_change_password_again_new_password_EditText, "xyz789");
        change.findViewById(R.id.activity_change_password_confirm_Button).performClick();
        // With the new passwords matching, the wrong old one now reaches the backend, which
        // answers with its error.
        Host.settle(1000);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        type(change, R.id.activity_change_password_old_password_EditText, "abc123");
        change.findViewById(R.id.activity_change_password_confirm_Button).performClick();
        Host.settle(1000);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // A successful change finishes the change screen.
        assertTrue(change.isFinishing());
        // A direct POST to the backend's login endpoint, with login_type 1 and this account, must
        // answer with code 200. This checks the change outside the app.
        assertTrue(request("POST", "api-user/userlogin/login/", "login_type=1&access_key=" + PHONE
                + "&access_secret=abcdefghij0123456789eHl6Nzg5").contains("\"code\":200"));
    }
}
