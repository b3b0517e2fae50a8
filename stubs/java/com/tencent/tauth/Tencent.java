// Stand-in for the QQ open SDK entry (com.tencent.tauth.Tencent). A share starts the QQ app
// (com.tencent.mobileqq) with the share's parameters for a result (10103 QQ, 10104 QQ zone); that
// result comes back through onActivityResultData. Without the QQ app the listener hears onError.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final int REQUEST_QQ_SHARE = 10103, REQUEST_QZONE_SHARE = 10104;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener, REQUEST_QQ_SHARE);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener, REQUEST_QZONE_SHARE);
    }

    private void share(Activity activity, Bundle params, IUiListener listener, int requestCode) {
        Intent qq = activity.getPackageManager().getLaunchIntentForPackage(QQ_PACKAGE);
        if (qq == null) {
            listener.onError(new UiError(-1, QQ_PACKAGE + " is not installed", null));
            return;
        }
        activity.startActivityForResult(qq.putExtras(params).putExtra("appId", appId), requestCode);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            listener.onComplete(data == null ? null : data.getExtras());
        } else {
            listener.onCancel();
        }
        return true;
    }
}
