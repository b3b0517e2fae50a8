/*
 * Robolectric tests of the login screen. Each test reaches LoginActivity, fills its fields with
 * type and clicks its buttons. It then checks the latest toast, the activity that Host.next hands
 * back, the login state in UserSingleton and the values kept in SPSingleton. Accounts and codes
 * come from the JobTest helpers registerPerson and smsCode. Where a later answer or a timer
 * matters, Host.settle or Host.pass runs before the assertions that read it. The package-visible
 * static helpers type and openLogin are reused by PasswordTest and RegisterTest.
 */
package com.sytevan.app.ui.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.sytevan.app.JobTest;
import com.sytevan.app.R;
import com.sytevan.app.tools.dialog.PasswordInputDialog;
import com.sytevan.app.tools.singleton.UserSingleton;
import com.sytevan.app.ui.account.activity.LoginActivity;
import com.sytevan.app.ui.account.activity.SetPersonalPasswordActivity;
import com.sytevan.app.ui.home.HomeMainActivity;
import com.sytevan.app.ui.home.SplashActivity;
import com.sytevan.host.Host;
import com.sytevan.lib.dialog.ItemChoiceDialog;
import com.sytevan.lib.tools.singleton.SPSingleton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends JobTest {

    /**
     * Account and phone number shared by all four tests; the SMS test calls no registerPerson, and
     * its assertions expect the backend to treat this number as new there.
     */
    private static final String PHONE = "13800000001";

    /**
     * Replaces the whole text of the view with this id. The cast also covers the account and phone
     * AutoCompleteTextView fields, which extend EditText, and throws ClassCastException for any
     * other view type.
     */
    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Starts the login screen from the application context, the same way the app's own callers do.
     */
    static Activity openLogin() {
        LoginActivity.gotoLoginActivity(RuntimeEnvironment.getApplication());
        // Returns the activity that Host.next yields for that start, so callers get a live
        // LoginActivity without going through home first.
        return Host.next();
    }

    /** The Mine tab needs a login: account and password log in, the user and the account are kept, home opens. */
    @Test
    public void passwordLoginFromTheMineTabStoresTheUserAndGoesHome() throws Exception {
        registerPerson(PHONE, "abc123");
        // Tapping the Mine tab with no user logged in must start the login screen, which the next
        // two lines check.
        startToHome().findViewById(R.id.navigation_mine_TextView).performClick();
        Activity login = Host.next();
        assertEquals(LoginActivity.class, login.getClass());
        type(login, R.id.fragment_login_account_AutoCompleteTextView, PHONE);
        type(login, R.id.fragment_login_password_EditText, "abc123");
        login.findViewById(R.id.fragment_login_password_login_Button).performClick();
        // Waits for the login answer before reading the home screen, the finished login screen and
        // the stored values.
        Host.settle(1500);
        assertEquals(HomeMainActivity.class, Host.next().getClass());
        assertTrue(login.isFinishing() && UserSingleton.get().hasLogin());
        assertEquals(PHONE, UserSingleton.get().getAccessKey());
        // The id is kept as text under user_id, so the numeric user id is converted to its string
        // form for the comparison.
        assertEquals(UserSingleton.get().getUserId() + "", SPSingleton.get().getString("user_id", ""));
        // Checked with contains, so the saved-accounts value passes whether or not it holds other
        // text besides this phone.
        assertTrue(SPSingleton.get().getString("SAVED_LOGIN_ACCOUNT", "").contains(PHONE));
    }

    /**
     * Login checks the account field first, then the password field; both toasts appear without
     * any wait. Only the third press, with both fields filled but a wrong password, is awaited: it
     * gets the backend's error, no screen opens and no user is logged in.
     */
    @Test
    public void emptyFieldsAndAWrongPasswordShowTheirMessages() throws Exception {
        registerPerson(PHONE, "abc123");
        Activity login = openLogin();
        login.findViewById(R.id.fragment_login_password_login_Button).performClick();
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.fragment_login_account_AutoCompleteTextView, PHONE);
        login.findViewById(R.id.fragment_login_password_login_Button).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // Differs from the registered abc123 only in its last character.
        type(login, R.id.fragment_login_password_EditText, "abc124");
        login.findViewById(R.id.fragment_login_password_login_Button).performClick();
        Host.settle(1500);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(Host.next());
        assertFalse(UserSingleton.get().hasLogin());
    }

    /** Phone tab: the code is sent (countdown starts), the code logs in; a new number first sets its password. */
    @Test
    public void smsLoginOfANewNumberSetsAPasswordThenGoesHome() throws Exception {
        Activity login = openLogin();
        // Switches to the phone-number tab and settles briefly before its fields are used.
        login.findViewById(R.id.activity_login_type_phone_TextView).performClick();
        Host.settle(100);
        type(login, R.id.fragment_login_phoneNumber_AutoCompleteTextView, PHONE);
        login.findViewById(R.id.fragment_login_phoneNumber_login_Button).performClick();
        // Logging in before any code was requested is refused at once, with no wait.
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        login.findViewById(R.id.fragment_login_getVerifyCode_TextView).performClick();
        Host.settle(1000);
        TextView getCode = login.findViewById(R.id.fragment_login_getVerifyCode_TextView);
        // One second after the request the countdown reads 59S, that is 60 minus the one second
        // passed, and the button is disabled while it runs.
        assertEquals("59S", getCode.getText().toString());
        assertFalse(getCode.isEnabled());
        // Another 61 seconds take the countdown past zero, so the button shows its resend text and
        // is enabled again.
        Host.pass(61000);
        assertEquals("再次获取", getCode.getText().toString());
        assertTrue(getCode.isEnabled());
        // The code from the first request still logs in after the countdown has ended.
        type(login, R.id.fragment_login_verifyCode_EditText, smsCode(PHONE));
        login.findViewById(R.id.fragment_login_phoneNumber_login_Button).performClick();
        Host.settle(1500);
        Activity set = Host.next();
        assertEquals(SetPersonalPasswordActivity.class, set.getClass());
        // A number logged in by code without a password is flagged by needPwd and sent to the
        // personal password screen.
        assertTrue(UserSingleton.get().needPwd());

        type(set, R.id.activity_set_personal_password_input_password_EditText, "abc123");
        // The confirmation differs by one character, so finishing is refused with the mismatch
        // string.
        type(set, R.id.activity_set_personal_password_again_input_password_EditText, "abc12");
        set.findViewById(R.id.activity_set_personal_password_finish_Button).performClick();
        assertEquals(set.getString(R.string.two_passwords_do_not_match), ShadowToast.getTextOfLatestToast());
        type(set, R.id.activity_set_personal_password_again_input_password_EditText, "abc123");
        set.findViewById(R.id.activity_set_personal_password_finish_Button).performClick();
        Host.settle(1500);
        assertEquals(HomeMainActivity.class, Host.next().getClass());
        assertFalse(UserSingleton.get().needPwd());
        // Clearing the local user and then logging in with abc123 shows the password was stored by
        // the backend, not only on the device.
        UserSingleton.get().clearUserData();
        assertEquals(HomeMainActivity.class, loginWithPassword(PHONE, "abc123").getClass());
    }

    /** Logo tapped 5 times: a wrong password keeps the list away; "test" opens it, a choice is stored and the app restarts. */
    @Test
    public void theEnvironmentSwitchStaysBehindItsPassword() {
        Activity login = openLogin();
        // Five taps on the logo bring up the password dialog.
        for (int i = 0; i < 5; i++) {
            login.findViewById(R.id.login_logo_ImageView).performClick();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PasswordInputDialog);
        ((EditText) dialog.findViewById(R.id.dialog_input_password_EditeText)).setText("tset");
        // A wrong password gives a toast, and the same dialog stays the latest one, so no list has
        // opened.
        dialog.findViewById(R.id.dialog_input_ok_Button).performClick();
        assertEquals("密码不正确", ShadowToast.getTextOfLatestToast());
        assertSame(dialog, ShadowDialog.getLatestDialog());
        ((EditText) dialog.findViewById(R.id.dialog_input_password_EditeText)).setText("test");
        // The accepted password replaces the dialog with the environment list.
        dialog.findViewById(R.id.dialog_input_ok_Button).performClick();
        Dialog environments = ShadowDialog.getLatestDialog();
        assertTrue(environments instanceof ItemChoiceDialog);
        // OK is pressed without picking an item first; the value stored below is 0.
        environments.findViewById(R.id.item_choice_OK_TextView).performClick();
        assertEquals("切换到了测试环境", ShadowToast.getTextOfLatestToast());
        // The switch restarts the app at the splash screen and finishes the login screen.
        assertEquals(SplashActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        // The default of -2 makes this check fail if no value was written.
        assertEquals(0, SPSingleton.get().getInt("API_ENVIRONMENT", -2));
    }
}
