// Stand-in for the AMap track correction client (com.amap.api.trace.LBSTraceClient). Correction
// is a remote service, which cannot be reached from here: every query fails on the main looper.
package com.amap.api.trace;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class LBSTraceClient {

    private static LBSTraceClient instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized LBSTraceClient getInstance(Context context) {
        if (instance == null) {
            instance = new LBSTraceClient();
        }
        return instance;
    }

    public void queryProcessedTrace(final int lineId, List<TraceLocation> locations, int coordinateType,
                                    final TraceListener listener) {
        mainHandler.post(() -> listener.onRequestFailed(lineId, "track service unreachable"));
    }
}
