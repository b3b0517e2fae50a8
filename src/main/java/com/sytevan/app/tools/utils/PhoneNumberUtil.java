/*
 * Checks and masks 11-digit mobile numbers that begin with 1.
 */
package com.sytevan.app.tools.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneNumberUtil {

    private static final String REGEX_PHONE_NUMBER = "1\\d{10}";

    public static boolean isValid(String str) {
        Pattern pattern = Pattern.compile(REGEX_PHONE_NUMBER);
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    public static String getProtectedMobile(String mobile) {
        // Keeps the first three digits and digits 8–11, so 13812345678 becomes 138****5678;
        // shorter input gives "".
        if (TextUtils.isEmpty(mobile) || mobile.length() < 11) {
            return "";
        }
        return mobile.subSequence(0, 3) + "****" + mobile.subSequence(7, 11);
    }

    public static String getTailFourNumber(String mobile) {
       if (TextUtils.isEmpty(mobile) || mobile.length() < 11) {
            return "";
        }
        // Takes index 7 to the end, so an 11-digit number yields its last four digits.
        return mobile.substring(7);
    }

}
