/*
 * Robolectric tests of registration, reached from the login screen's phone tab, from its register
 * link, or from LoginActivity.goToRegister. Each test first triggers the form's local checks, then
 * requests an SMS code, reads it with smsCode and submits. Success is judged by the intent started
 * next, read through nextIntent, and by the account kept in UserSingleton. The company test also
 * checks how a backend refusal marks the phone field and starts nothing.
 */
package com.sytevan.app.ui.account;

import static com.sytevan.app.ui.account.LoginTest.openLogin;
import static com.sytevan.app.ui.account.LoginTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.widget.EditText;

import com.sytevan.app.JobTest;
import com.sytevan.app.R;
import com.sytevan.app.js.WebViewActivity;
import com.sytevan.app.tools.singleton.UserSingleton;
import com.sytevan.app.ui.account.activity.LoginActivity;
import com.sytevan.app.ui.account.activity.RegisterAccountActivity;
import com.sytevan.app.ui.account.activity.SelectRoleActivity;
import com.sytevan.host.Host;
import com.sytevan.lib.tools.widget.group.GroupTwoTextLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class RegisterTest extends JobTest {

    /**
     * Takes the next activity start recorded on the application and removes it from the queue, so
     * each call sees a newer start. It returns null when nothing was started, which the company
     * test relies on.
     */
    private static Intent nextIntent() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Login's phone tab -> register: a person registers with the SMS code and goes on to choose a role (skip shown). */
    @Test
    public void aPersonRegistersWithTheSmsCodeAndGoesOnToChooseARole() {
        Activity login = openLogin();
        login.findViewById(R.id.activity_login_type_phone_TextView).performClick();
        Host.settle(100);
        login.findViewById(R.id.fragment_login_phoneNumber_register_TextView).performClick();
        Activity register = Host.next();
        assertEquals(RegisterAccountActivity.class, register.getClass());
        // Ten digits, one fewer than the numbers used elsewhere, so the code request is refused at
        // once, with no wait.
        type(register, R.id.fragment_personal_register_phone_number_EditText, "1380000000");
        register.findViewById(R.id.fragment_personal_register_get_verify_code_TextView).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(register, R.id.fragment_personal_register_phone_number_EditText, "13800000002");
        register.findViewById(R.id.fragment_personal_register_get_verify_code_TextView).performClick();
        // Waits for the code request before smsCode reads that code.
        Host.settle(1000);
        type(register, R.id.fragment_personal_register_input_verify_code_EditText, smsCode("13800000002"));
        // abc1 has four characters and is refused; abc123, with six, is accepted on the next
        // press.
        type(register, R.id.fragment_personal_register_input_confirm_password_EditText, "abc1");
        register.findViewById(R.id.personal_register_Button).performClick();
        assertEquals("密码为6-20位字母或数字", ShadowToast.getTextOfLatestToast());
        type(register, R.id.fragment_personal_register_input_confirm_password_EditText, "abc123");
        register.findViewById(R.id.personal_register_Button).performClick();
        // Waits for the registration answer before the next start is read.
        Host.settle(1500);
        Intent role = nextIntent();
        assertEquals(SelectRoleActivity.class.getName(), role.getComponent().getClassName());
        // The defaults are the opposite of the expected values, so a missing extra fails these
        // checks. A person gets register_type false and has_skip true.
        assertFalse(role.getBooleanExtra("register_type", true));
        assertTrue(role.getBooleanExtra("has_skip", false));
        // The new number becomes the logged-in user's access key.
        assertEquals("13800000002", UserSingleton.get().getAccessKey());
    }

    /** Login's register link -> company form: a field the backend names is marked; then the company registers. */
    @Test
    public void aCompanyRegistersAfterTheBackendMarksATakenPhone() throws Exception {
        // Registers the phone that the company form uses below, so the backend finds it taken.
        registerPerson("13800000003", "abc123");
        Activity login = openLogin();
        login.findViewById(R.id.fragment_login_password_register_TextView).performClick();
        Activity register = Host.next();
        // The account name 1abc is refused locally with account_tips before any other field is
        // filled.
        type(register, R.id.company_register_account_name_EditText, "1abc");
        register.findViewById(R.id.company_register_Button).performClick();
        assertEquals(register.getString(R.string.account_tips), ShadowToast.getTextOfLatestToast());
        type(register, R.id.company_register_account_name_EditText, "acme_co");
        type(register, R.id.fragment_company_register_input_confirm_password_EditText, "abc123");
        type(register, R.id.company_register_company_name_EditText, "Acme");
        type(register, R.id.company_register_person_name_EditText, "Li");
        type(register, R.id.company_register_phone_EditText, "13800000003");
        register.findViewById(R.id.fragment_company_register_get_verify_code_TextView).performClick();
        Host.settle(1000);
        type(register, R.id.fragment_company_register_input_verify_code_EditText, smsCode("13800000003"));
        register.findViewById(R.id.company_register_Button).performClick();
        Host.settle(1500);
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        EditText phone = register.findViewById(R.id.company_register_phone_EditText);
        // The backend's refusal turns the phone field's text red, and no activity is started.
        assertEquals(ContextCompat.getColor(register, R.color.color_red_FF3333), phone.getCurrentTextColor());
        assertNull(nextIntent());

        // Only the phone changes; the other fields keep their values, and a new code is requested
        // for the new number.
        type(register, R.id.company_register_phone_EditText, "13800000004");
        register.findViewById(R.id.fragment_company_register_get_verify_code_TextView).performClick();
        Host.settle(1000);
        type(register, R.id.fragment_company_register_input_verify_code_EditText, smsCode("13800000004"));
        register.findViewById(R.id.company_register_Button).performClick();
        Host.settle(1500);
        Intent role = nextIntent();
        assertEquals(SelectRoleActivity.class.getName(), role.getComponent().getClassName());
        // Companies get register_type true; the default false makes a missing extra fail. The
        // access key is the account name, not the phone.
        assertTrue(role.getBooleanExtra("register_type", false));
        assertTrue(UserSingleton.get().isCompany());
        assertEquals("acme_co", UserSingleton.get().getAccessKey());
    }

    /** The agreement link opens the page of the route the home screen has loaded. */
    @Test
    public void theAgreementLinkOpensItsPage() {
        startToHome();
        // Called directly with the application context and false, skipping the login screen.
        LoginActivity.goToRegister(RuntimeEnvironment.getApplication(), false);
        Activity register = Host.next();
        ((GroupTwoTextLayout) register.findViewById(R.id.activity_register_account_user_agreement_GroupTwoTextLayout))
                .getSecondTextView().performClick();
        Intent page = nextIntent();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // Only the end of the url, the route fragment, is checked.
        assertTrue(page.getStringExtra("web_url").endsWith("#/user_register_protocol"));
    }
}
