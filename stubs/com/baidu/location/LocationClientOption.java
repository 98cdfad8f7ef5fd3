// Stand-in for the Baidu location SDK (com.baidu.location), written for this app.
// Plain stand-in: only the members the app calls.
package com.baidu.location;

/**
 * Options for {@link LocationClient}. The stand-in reads whether the address, the description
 * and the POI list are asked for; the other settings change nothing.
 */
public class LocationClientOption {

    /** Location modes of the real SDK. */
    public enum LocationMode {
        Hight_Accuracy
    }

    boolean needAddress;
    boolean needLocationDescribe;
    boolean needLocationPoiList;

    public void setLocationMode(LocationMode mode) {
    }

    public void setCoorType(String coorType) {
    }

    /**
     * Ignored here, unlike the real SDK, which repeats fixes at this interval.
     */
    public void setScanSpan(int scanSpan) {
    }

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setLocationNotify(boolean locationNotify) {
    }

    public void setIsNeedLocationDescribe(boolean needLocationDescribe) {
        this.needLocationDescribe = needLocationDescribe;
    }

    public void setIsNeedLocationPoiList(boolean needLocationPoiList) {
        this.needLocationPoiList = needLocationPoiList;
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
    }

    public void SetIgnoreCacheException(boolean ignoreCacheException) {
    }

    public void setEnableSimulateGps(boolean enableSimulateGps) {
    }
}
