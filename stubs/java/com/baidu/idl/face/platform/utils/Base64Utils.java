// Stand-in for the Baidu face SDK's Base64 helper (com.baidu.idl.face.platform.utils.Base64Utils);
// the flags are those of android.util.Base64.
package com.baidu.idl.face.platform.utils;

import android.util.Base64;

public class Base64Utils {

    public static byte[] decode(String text, int flags) {
        return Base64.decode(text, flags);
    }
}
