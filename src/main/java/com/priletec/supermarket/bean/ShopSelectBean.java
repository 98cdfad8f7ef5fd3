package com.priletec.supermarket.bean;

/**
 * One entry of the store navigation bar: a goods class of a store ("首页" for the home entry).
 */
public class ShopSelectBean {

    private String storeId;
    private String classId;
    private String name;

    /**
     * Leaves storeId, classId and name null until the setters fill them.
     */
    public ShopSelectBean() {
    }

    /**
     * Stores the three values as given, with no check for null or empty text.
     */
    public ShopSelectBean(String storeId, String classId, String name) {
        this.storeId = storeId;
        this.classId = classId;
        this.name = name;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
