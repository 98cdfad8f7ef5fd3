// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), written for this app.
// Plain stand-in: only the members the app calls.
package com.baidu.mapapi.search.geocode;

/**
 * Receives the results of a {@link GeoCoder}.
 */
public interface OnGetGeoCoderResultListener {

    void onGetGeoCodeResult(GeoCodeResult result);

    void onGetReverseGeoCodeResult(ReverseGeoCodeResult result);
}
