/*
 * Checks IDCardValidateUtil.validate on 18-character ID numbers. A final check character that is a
 * digit, or X in either case, passes. A wrong check character, an impossible or future birth date,
 * null, a 17-character string, or a letter before the last position each fail.
 */
package com.sytevan.app.tools.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class IDCardValidateUtilTest {

    @Test
    public void acceptsValidNumbersWithDigitOrXCheckCode() {
        assertTrue(IDCardValidateUtil.validate("11010519491231002X"));
        assertTrue(IDCardValidateUtil.validate("11010519491231002x"));
        assertTrue(IDCardValidateUtil.validate("310104198706150028"));
    }

    @Test
    public void rejectsWrongCheckCode() {
        assertFalse(IDCardValidateUtil.validate("110105194912310021"));
        assertFalse(IDCardValidateUtil.validate("310104198706150027"));
    }

    @Test
    public void rejectsImpossibleOrFutureBirthDate() {
        // 1949-02-30 does not exist; check codes are correct for the digits given.
        assertFalse(IDCardValidateUtil.validate("110105194902300020"));
        // The birth-date digits here, 29990101, lie in the future.
        assertFalse(IDCardValidateUtil.validate("110105299901010014"));
    }

    @Test
    public void rejectsWrongLengthOrCharacters() {
        assertFalse(IDCardValidateUtil.validate(null));
        assertFalse(IDCardValidateUtil.validate("11010519491231002"));
        assertFalse(IDCardValidateUtil.validate("1101051949123100X2"));
    }
}
