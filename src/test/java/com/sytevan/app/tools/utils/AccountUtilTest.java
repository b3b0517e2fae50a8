/*
 * Checks AccountUtil's input rules with plain examples. A phone number must be 11 digits starting
 * with 1, and a verify code needs both its text and the serial number from the code request.
 * Passwords and accounts each have their own format, and an input filter drops characters that a
 * password field does not allow.
 */
package com.sytevan.app.tools.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.sytevan.lib.tools.ToolsLibAPP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountUtilTest {

    @Before
    public void setUp() {
        // Runs before each test so the library is initialised with the application before
        // AccountUtil is used.
        ToolsLibAPP.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void phoneMustBeElevenDigitsStartingWithOne() {
        assertTrue(AccountUtil.numberIsLegal("13812345678"));
        assertFalse(AccountUtil.numberIsLegal("23812345678"));
        // Ten digits fails, so the length must be exactly eleven.
        assertFalse(AccountUtil.numberIsLegal("1381234567"));
        // null gives false rather than an exception.
        assertFalse(AccountUtil.numberIsLegal(null));
    }

    @Test
    public void verifyCodeNeedsRequestedSerialNumber() {
        // A null serial number means no code was requested, so even a well-formed code is refused.
        assertFalse(AccountUtil.numberAndVerifyIsLegal("13812345678", "8888", null));
        assertFalse(AccountUtil.numberAndVerifyIsLegal("13812345678", "", "s1"));
        assertTrue(AccountUtil.numberAndVerifyIsLegal("13812345678", "8888", "s1"));
    }

    @Test
    public void passwordAndAccountRules() {
        assertTrue(AccountUtil.checkPasswordValidate("abc123"));
        // Five characters is too short, while six passes.
        assertFalse(AccountUtil.checkPasswordValidate("abc12"));
        assertFalse(AccountUtil.checkPasswordValidate("abc 123"));
        assertTrue(AccountUtil.checkAccountValidate("sytevan_01"));
        // An account may not begin with a digit.
        assertFalse(AccountUtil.checkAccountValidate("1sytevan"));
        assertFalse(AccountUtil.phoneAndPasswordIsLegal("13812345678", ""));
        assertFalse(AccountUtil.accountAndPasswordIsLegal("", "abc123"));
    }

    @Test
    public void passwordFieldDropsDisallowedCharacters() {
        EditText editText = new EditText(RuntimeEnvironment.getApplication());
        AccountUtil.setEditTextDigits(editText);
        // The space, underscore and ! are dropped as the text is set, leaving abc12.
        editText.setText("ab c_1!2");
        assertEquals("abc12", editText.getText().toString());
    }
}
