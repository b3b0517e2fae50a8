// Stand-in for Walle's channel reader (com.meituan.android.walle.WalleChannelReader). The channel
// is written into a signed APK's signing block; this build has none, so there is no channel.
package com.meituan.android.walle;

import android.content.Context;

public final class WalleChannelReader {

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        return null;
    }
}
