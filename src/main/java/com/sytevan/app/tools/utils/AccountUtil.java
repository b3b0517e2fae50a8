/*
 * Validates login and registration input and reports the first problem found as a short toast
 * before returning false, so a caller only needs to stop on false. The combined checks call
 * numberIsLegal first and then test the remaining fields in a fixed order, so at most one toast is
 * shown per call. Two EditText helpers restrict a password box to letters and digits and toggle it
 * between hidden and plain text, using the selected state of an eye icon to remember the current
 * mode.
 */
package com.sytevan.app.tools.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.ImageView;

import com.sytevan.lib.tools.util.ToastUtil;

import java.util.Arrays;

/**
 * 账号、手机号、验证码与密码的输入校验。校验失败时自行提示（toast）并返回false。
 * Passwords are 6 to 20 letters or digits; company account names are 4 to 20 letters, digits or
 * underscores, starting with a letter.
 */
public class AccountUtil {

    /**
     * Characters the password input filter keeps; they are the same letters and digits that
     * REGEX_PASSWORD allows.
     */
    private static final String PASSWORD_DIGITS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * String.matches needs the whole string to match, so "abc12" (5 characters) fails and "abc123"
     * passes.
     */
    private static final String REGEX_PASSWORD = "[0-9a-zA-Z]{6,20}";
    /**
     * One leading letter plus 3 to 19 more, giving 4 to 20 characters in all: "a_1b" passes, while
     * "abc" and "1abc" fail.
     */
    private static final String REGEX_ACCOUNT = "[a-zA-Z][0-9a-zA-Z_]{3,19}";

    /**
     * 手机号是否合法
     */
    public static boolean numberIsLegal(String phone) {
        // TextUtils.isEmpty treats null and "" alike, so both get the same prompt.
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToastShort("请输入手机号");
            return false;
        }
        if (!PhoneNumberUtil.isValid(phone)) {
            ToastUtil.showToastShort("请输入正确的手机号");
            return false;
        }
        return true;
    }

    /**
     * 手机号、验证码是否合法；serialNumber为null表示尚未获取验证码
     */
    public static boolean numberAndVerifyIsLegal(String phone, String verifyCode, String serialNumber) {
        if (!numberIsLegal(phone)) {
            return false;
        }
        // The serial number is tested before the code, so a user who typed a code without
        // requesting one is told to request it first.
        if (TextUtils.isEmpty(serialNumber)) {
            ToastUtil.showToastShort("请先获取验证码");
            return false;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtil.showToastShort("请输入验证码");
            return false;
        }
        return true;
    }

    /**
     * 企业账号登录：账号与密码不为空
     */
    public static boolean accountAndPasswordIsLegal(String account, String pwd) {
        // Only emptiness is checked here; the account format is tested separately by
        // checkAccountValidate.
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToastShort("请输入账号");
            return false;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToastShort("请输入密码");
            return false;
        }
        return true;
    }

    /**
     * 个人手机号登录：手机号合法且密码不为空
     */
    public static boolean phoneAndPasswordIsLegal(String phone, String pwd) {
        if (!numberIsLegal(phone)) {
            return false;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToastShort("请输入密码");
            return false;
        }
        return true;
    }

    /**
     * 密码格式：6-20位字母或数字
     */
    public static boolean checkPasswordValidate(String pwd) {
        // The null test comes first because matches would throw on null.
        if (pwd == null || !pwd.matches(REGEX_PASSWORD)) {
            ToastUtil.showToastShort("密码为6-20位字母或数字");
            return false;
        }
        return true;
    }

    /**
     * 企业账号格式：字母开头，4-20位字母、数字或下划线（提示由调用方给出）
     */
    public static boolean checkAccountValidate(String account) {
        // Unlike the other checks, this one shows no toast.
        return account != null && account.matches(REGEX_ACCOUNT);
    }

    /**
     * 密码输入框只允许字母和数字（在已有的过滤器之后追加）
     */
    public static void setEditTextDigits(EditText editText) {
        InputFilter digitsFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++) {
                    if (PASSWORD_DIGITS.indexOf(source.charAt(i)) >= 0) {
                        kept.append(source.charAt(i));
                    }
                }
                // Returning null lets the framework take the typed text unchanged; otherwise the
                // kept characters replace it, so pasting "ab-12" inserts "ab12".
                return kept.length() == end - start ? null : kept;
            }
        };
        InputFilter[] old = editText.getFilters();
        // The array grows by one, so existing filters such as a length limit keep working and run
        // before this one.
        InputFilter[] filters = Arrays.copyOf(old, old.length + 1);
        filters[old.length] = digitsFilter;
        editText.setFilters(filters);
    }

    /**
     * 切换密码明文/密文显示，图标选中表示明文
     */
    public static void showPassWordView(ImageView eyeImageView, EditText passwordEditText) {
        // The icon's selected state is the only record of the mode, so each call flips it.
        boolean show = !eyeImageView.isSelected();
        eyeImageView.setSelected(show);
        passwordEditText.setTransformationMethod(show ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        // Puts the cursor after the last character so typing continues at the end.
        passwordEditText.setSelection(passwordEditText.getText().length());
    }
}
