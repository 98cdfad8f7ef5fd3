package com.priletec.supermarket.utils;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.priletec.supermarket.event.FirstEvent;

/**
 * Locates the device once: {@code getInstance().init(mapView).params(context).showLocation()}.
 * The fix is shown on the map (when one is given) as "my location", the map centred on it, and
 * posted on {@link RxBus} as a {@code FirstEvent("location")} with its latitude and longitude.
 * {@link #closeClient()} stops a location still pending.
 */
public class BaiduMapHelper {

    private static BaiduMapHelper instance;
    /** The client of the last {@link #params} call, shared by both helpers. */
    private static LocationClient locationClient;

    protected MapView mapView;
    private final BDLocationListener listener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            onLocated(location);
        }
    };

    protected BaiduMapHelper() {
    }

    public static synchronized BaiduMapHelper getInstance() {
        if (instance == null) {
            instance = new BaiduMapHelper();
        }
        return instance;
    }

    /** The map to show the fix on; null to only post the event. */
    public BaiduMapHelper init(MapView mapView) {
        this.mapView = mapView;
        return this;
    }

    /** Makes the location client for the screen, asking for the address too. */
    public BaiduMapHelper params(Context context) {
        closeClient();
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        locationClient = new LocationClient(context.getApplicationContext());
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(listener);
        return this;
    }

    /** Starts locating; the first fix ends it. */
    public void showLocation() {
        if (locationClient == null) {
            return;
        }
        if (mapView != null) {
            mapView.getMap().setMyLocationEnabled(true);
        }
        locationClient.start();
    }

    /** Stops the location client, if one is running. */
    public static void closeClient() {
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
    }

    private void onLocated(BDLocation location) {
        if (location == null) {
            return;
        }
        closeClient();
        if (mapView != null) {
            BaiduMap map = mapView.getMap();
            map.setMyLocationData(new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(location.getDirection())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build());
            LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
            map.setMapStatus(MapStatusUpdateFactory.newMapStatus(
                    new MapStatus.Builder().target(latLng).zoom(16.0f).build()));
        }
        FirstEvent event = new FirstEvent("location");
        event.setLatitude(String.valueOf(location.getLatitude()));
        event.setLongitude(String.valueOf(location.getLongitude()));
        RxBus.getDefault().post(event);
    }
}
