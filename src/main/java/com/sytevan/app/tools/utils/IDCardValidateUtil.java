/*
 * Checks an 18-character resident ID number in three steps: its shape, the birth date held in
 * characters 6 to 13, and the final check character computed from the first 17 digits.
 */
package com.sytevan.app.tools.utils;

import java.util.Calendar;

/**
 * 居民身份证号码校验：18位，前17位为数字，出生日期有效且不晚于今天，末位为 ISO 7064 MOD 11-2 校验码（0-9 或 X）
 */
public class IDCardValidateUtil {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Indexed by the weighted sum modulo 11; a sum of 100 gives 100 % 11 = 1 and so check
     * character '0'.
     */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    public static boolean validate(String idNumber) {
        if (idNumber == null || !idNumber.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        if (!isBirthDateValid(idNumber.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNumber.charAt(i) - '0') * WEIGHTS[i];
        }
        // A lowercase x is accepted as X.
        return Character.toUpperCase(idNumber.charAt(17)) == CHECK_CODES[sum % 11];
    }

    /**
     * yyyyMMdd，年份不早于1900，日期存在且不晚于今天
     */
    private static boolean isBirthDateValid(String date) {
        int year = Integer.parseInt(date.substring(0, 4));
        int month = Integer.parseInt(date.substring(4, 6));
        int day = Integer.parseInt(date.substring(6, 8));
        if (year < 1900 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        Calendar birth = Calendar.getInstance();
        birth.clear();
        // The day is set to 1 first so getActualMaximum reflects the month: February 1900 has 28
        // days, so 19000229 is rejected.
        birth.set(year, month - 1, 1);
        if (day > birth.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        birth.set(Calendar.DAY_OF_MONTH, day);
        // The birth moment is midnight of that day, so today's date is accepted.
        return !birth.after(Calendar.getInstance());
    }
}
