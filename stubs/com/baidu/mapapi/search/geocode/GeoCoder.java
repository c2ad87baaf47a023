// Plain stand-in of the Baidu map search service, written from the app's callers: with no address data, a reverse geocode answers (on the main looper) an address made from the coordinates.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Locale;

public class GeoCoder {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null || option.location == null) {
            return false;
        }
        final LatLng p = option.location;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed || listener == null) return;
                ReverseGeoCodeResult result;
                if (Double.isNaN(p.latitude) || Double.isNaN(p.longitude)
                        || Math.abs(p.latitude) > 90 || Math.abs(p.longitude) > 180) {
                    result = new ReverseGeoCodeResult();
                    result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
                } else {
                    String address = String.format(Locale.US, "%.6f,%.6f", p.latitude, p.longitude);
                    // The real GeoCoder fills the address and its province, city, district and
                    // street from the online service; here every AddressComponent field stays an
                    // empty string.
                    result = new ReverseGeoCodeResult(p, address, new ReverseGeoCodeResult.AddressComponent());
                }
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
