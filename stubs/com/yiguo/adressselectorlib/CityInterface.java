// Stand-in for the address selector library (com.yiguo.adressselectorlib), written for this app.
// Small replacement: only the members the app calls (no selector widget is used).
package com.yiguo.adressselectorlib;

/**
 * An item the address selector lists: it shows the item's city name.
 */
public interface CityInterface {

    String getCityName();
}
