// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), written for this app.
// Plain stand-in: only the members the app calls.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Result of a forward geocode (address to position). The stand-in never makes one.
 */
public class GeoCodeResult extends SearchResult {
}
