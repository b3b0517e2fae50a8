/*
 * Checks the shared EncryptUtil both ways on a small user JSON: encrypting hides the token and
 * decrypting restores the exact text, while a cipher text with one flipped bit fails to decrypt.
 */
package com.sytevan.app.tools.encrypt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import android.util.Base64;

import org.junit.Test;

public class EncryptUtilTest {

    private static final String USER_JSON = "{\"user_name\":\"张三\",\"token\":\"t0k\",\"user_id\":42}";

    @Test
    public void roundTripRestoresTextAndHidesIt() throws Exception {
        String cipher = EncryptUtil.getInstance().encrypt(USER_JSON);
        assertNotEquals(USER_JSON, cipher);
        // The token must not appear in the output as plain text.
        assertEquals(-1, cipher.indexOf("t0k"));
        assertEquals(USER_JSON, EncryptUtil.getInstance().decrypt(cipher));
    }

    @Test
    public void tamperedCipherTextIsRejected() throws Exception {
        byte[] bytes = Base64.decode(EncryptUtil.getInstance().encrypt(USER_JSON), Base64.NO_WRAP);
        // Flipping the lowest bit of the last byte must be detected, so decrypt throws instead of
        // returning altered text.
        bytes[bytes.length - 1] ^= 1;
        try {
            EncryptUtil.getInstance().decrypt(Base64.encodeToString(bytes, Base64.NO_WRAP));
            fail("expected decryption to fail");
        } catch (Exception expected) {
        }
    }
}
