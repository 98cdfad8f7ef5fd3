// Stand-in for the Baidu location SDK (com.baidu.location), written for this app.
// Plain stand-in: only the members the app calls.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Location client without a location service. The position comes from the system property
 * {@code shop.location}, written "lat,lng" or "lat,lng,city". When it is not set, no fix is ever
 * reported. A fix is posted to the main thread after {@link #start()} or {@link #requestLocation()}
 * and delivered only while the client is still started; the city, address and description are
 * filled only when the options asked for the address or the description.
 */
public class LocationClient {

    /** System property holding "lat,lng" or "lat,lng,city". */
    public static final String LOCATION_PROPERTY = "shop.location";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private boolean fixPending;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        // One fix per start here; setScanSpan is ignored, so no periodic fixes follow as with the
        // real client.
        started = true;
        postFix();
    }

    public void stop() {
        started = false;
    }

    /** Asks for one more fix; 0 when asked, 1 when the client is not started. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        postFix();
        return 0;
    }

    private void postFix() {
        final BDLocation location = readLocation();
        if (location == null || fixPending) {
            return;
        }
        fixPending = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                fixPending = false;
                if (!started) {
                    return;
                }
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    private BDLocation readLocation() {
        String value = System.getProperty(LOCATION_PROPERTY);
        if (value == null || value.trim().isEmpty()) {
            return null;
        }
        String[] parts = value.split(",", 3);
        if (parts.length < 2) {
            return null;
        }
        BDLocation location = new BDLocation();
        try {
            location.latitude = Double.parseDouble(parts[0].trim());
            location.longitude = Double.parseDouble(parts[1].trim());
        } catch (NumberFormatException e) {
            return null;
        }
        String city = parts.length > 2 ? parts[2].trim() : "";
        location.locType = BDLocation.TypeNetWorkLocation;
        location.radius = 40f;
        location.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        if (option.needAddress) {
            location.city = city;
            location.addrStr = city;
        }
        if (option.needLocationDescribe) {
            location.locationDescribe = city.isEmpty() ? "" : "在" + city + "附近";
        }
        if (option.needLocationPoiList) {
            location.poiList = new ArrayList<>();
        }
        return location;
    }
}
