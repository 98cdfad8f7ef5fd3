// Stand-in for the Baidu location SDK (com.baidu.location), written for this app.
// Plain stand-in: only the members the app calls.
package com.baidu.location;

import java.util.List;

/**
 * One location fix as {@link LocationClient} reports it. The values are set by the client.
 */
public class BDLocation {

    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    String time;
    int locType;
    double latitude;
    double longitude;
    float radius;
    String city;
    String addrStr;
    String locationDescribe;
    List<Poi> poiList;

    public String getTime() {
        return time;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    /** Only network fixes are reported, so there is no speed. */
    public float getSpeed() {
        return 0f;
    }

    public int getSatelliteNumber() {
        return 0;
    }

    public double getAltitude() {
        return 0d;
    }

    public float getDirection() {
        return 0f;
    }

    /** Null unless the options asked for the address. */
    public String getAddrStr() {
        return addrStr;
    }

    public int getOperators() {
        return 0;
    }

    /** Null unless the options asked for the location description. */
    public String getLocationDescribe() {
        return locationDescribe;
    }

    /** Null unless the options asked for the POI list. */
    public List<Poi> getPoiList() {
        return poiList;
    }

    /** Null unless the options asked for the address. */
    public String getCity() {
        return city;
    }
}
