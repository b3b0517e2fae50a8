// Stand-in for the Weibo SDK 4.x entry (com.sina.weibo.sdk.WbSdk). Weibo is not installed here;
// installing only keeps the app's credentials.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    private static AuthInfo authInfo;

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }
}
