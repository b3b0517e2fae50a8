// Stand-in for the QQ open SDK entry (com.tencent.tauth.Tencent). QQ is not installed here, so no
// share is ever started and no result belongs to it.
package com.tencent.tauth;

import android.content.Intent;

public class Tencent {

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
