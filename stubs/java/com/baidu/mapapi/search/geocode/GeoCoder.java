// Stand-in for the Baidu search SDK (com.baidu.mapapi). No address service is asked: a reverse
// geocode answers, on the main thread, with the point it was given, that point's coordinates
// ("lat,lng") as the address text and no points of interest; with the system property
// baidu.geocode.error=true (standing for no network) it answers NETWORK_ERROR with no point or
// address. Nothing is delivered after destroy().
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;
import java.util.Locale;

public class GeoCoder {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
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

    /**
     * @return false when there is no point to look up or the coder is destroyed
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null || option.location == null) {
            return false;
        }
        final LatLng point = option.location;
        mainHandler.post(() -> {
            if (destroyed || listener == null) {
                return;
            }
            if (Boolean.getBoolean("baidu.geocode.error")) {
                ReverseGeoCodeResult failed = new ReverseGeoCodeResult(null, null, null);
                failed.error = SearchResult.ERRORNO.NETWORK_ERROR;
                listener.onGetReverseGeoCodeResult(failed);
                return;
            }
            String address = String.format(Locale.US, "%.6f,%.6f", point.latitude, point.longitude);
            listener.onGetReverseGeoCodeResult(
                    new ReverseGeoCodeResult(point, address, Collections.<PoiInfo>emptyList()));
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }
}
