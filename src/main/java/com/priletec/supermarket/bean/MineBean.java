/*
 * Holds one entry of four Strings (imageview, name, advertisingType, urlTarget), built all at once
 * or empty and filled through the setters.
 */
package com.priletec.supermarket.bean;

public class MineBean extends BaseBean {
    private String advertisingType;
    private String urlTarget;
    private String imageview;
    private String name;

    public MineBean() {
    }

    /**
     * Parameter order is imageview, name, advertisingType, urlTarget, which differs from the
     * declaration order. Since all four are Strings, swapped arguments compile without error.
     */
    public MineBean(String imageview, String name, String advertisingType, String urlTarget) {
        this.imageview = imageview;
        this.name = name;
        this.advertisingType = advertisingType;
        this.urlTarget = urlTarget;
    }

    public String getAdvertisingType() {
        return advertisingType;
    }

    public void setAdvertisingType(String advertisingType) {
        this.advertisingType = advertisingType;
    }

    public String getUrlTarget() {
        return urlTarget;
    }

    public void setUrlTarget(String urlTarget) {
        this.urlTarget = urlTarget;
    }

    public String getImageview() {
        return imageview;
    }

    public void setImageview(String imageview) {
        this.imageview = imageview;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
