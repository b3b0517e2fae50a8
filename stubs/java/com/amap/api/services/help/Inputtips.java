// Stand-in for the AMap input tips search (com.amap.api.services.help.Inputtips). Tips come from a
// remote service, which cannot be reached from here: each request is answered on the main looper
// with an empty list and ERROR_CODE_CONNECTION (1000 would be success).
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    public static final int ERROR_CODE_CONNECTION = 1804;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onGetInputtips(new ArrayList<Tip>(), ERROR_CODE_CONNECTION);
            }
        });
    }
}
