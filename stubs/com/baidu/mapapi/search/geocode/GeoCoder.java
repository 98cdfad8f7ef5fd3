// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), written for this app.
// Plain stand-in: only the members the app calls.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.Locale;

/**
 * Geocoder without a geocoding service. A reverse geocode answers, on the main thread, one place
 * at the asked position, named by its coordinates; the city is the one given in the system
 * property {@code shop.location} ("lat,lng,city"), if any. A position of null is not found.
 */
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

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null) {
            return false;
        }
        final ReverseGeoCodeResult result = resultFor(option.location);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    private static ReverseGeoCodeResult resultFor(LatLng location) {
        ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        if (location == null) {
            result.error = ReverseGeoCodeResult.ERRORNO.RESULT_NOT_FOUND;
            return result;
        }
        String city = configuredCity();
        String name = String.format(Locale.US, "%.6f,%.6f", location.latitude, location.longitude);
        result.location = location;
        result.addressDetail.city = city;
        PoiInfo poi = new PoiInfo();
        poi.name = name;
        poi.address = city.isEmpty() ? name : city + " " + name;
        poi.location = location;
        result.poiList.add(poi);
        return result;
    }

    private static String configuredCity() {
        String value = System.getProperty("shop.location");
        if (value == null) {
            return "";
        }
        String[] parts = value.split(",", 3);
        return parts.length > 2 ? parts[2].trim() : "";
    }
}
