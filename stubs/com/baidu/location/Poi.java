// Stand-in for the Baidu location SDK (com.baidu.location), written for this app.
// Plain stand-in: only the members the app calls.
package com.baidu.location;

/**
 * A point of interest near a fix. The stand-in client reports none, so this only carries values.
 */
public class Poi {

    private final String id;
    private final String name;
    private final double rank;

    public Poi(String id, String name, double rank) {
        this.id = id;
        this.name = name;
        this.rank = rank;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getRank() {
        return rank;
    }
}
