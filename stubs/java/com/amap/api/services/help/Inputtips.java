// Stand-in for the AMap input tips search (com.amap.api.services.help.Inputtips). The AMap service
// can't be reached from here: the keyword (behind the city when the query is limited to it) goes to
// the device's geocoder (PlatformGeocoder), and its places come back as tips on the main looper.
package com.amap.api.services.help;

import android.content.Context;
import android.location.Address;

import com.amap.api.services.core.PlatformGeocoder;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private final Context context;
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.context = context;
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        PlatformGeocoder.named(context, query.getLimitCity(), query.getKeyword(), 10, (addresses, rCode) -> {
            List<Tip> tips = new ArrayList<>();
            for (Address address : addresses) {
                tips.add(new Tip(address));
            }
            if (listener != null) {
                listener.onGetInputtips(tips, rCode);
            }
        });
    }
}
