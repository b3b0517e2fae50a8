// Stand-in for the JPush client's long-lived service (cn.jpush.android.service.JCommonService).
// Without the push connection it has nothing to run and binds nothing.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
