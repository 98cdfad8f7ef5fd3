// Stand-in for the Baidu location SDK (com.baidu.location), written for this app.
// Plain stand-in: only the members the app calls.
package com.baidu.location;

/**
 * A point of interest near a fix. The stand-in client reports none, so none is ever made.
 */
public class Poi {

    public String getId() {
        return null;
    }

    public String getName() {
        return null;
    }

    public double getRank() {
        return 0d;
    }
}
