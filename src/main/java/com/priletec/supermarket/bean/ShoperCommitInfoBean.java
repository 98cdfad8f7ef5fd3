/*
 * Accumulates everything the store check-in flow collects: shop type and address, the map
 * location, the distance, weight and price fields, the licence and owner fields, and the ids of
 * uploaded pictures. It is only a holder. Fields start as null or 0.0, setters store values
 * unchanged, and nothing checks that earlier steps filled their fields, so the final step must
 * verify every field it submits. Being Serializable, the object travels in an Intent extra, and
 * the receiving screen reads back a deserialized copy, so changes made to the sender's object
 * afterwards do not reach it.
 */
package com.priletec.supermarket.bean;

import java.io.Serializable;

/**
 * What the user fills in over the three store check-in steps, passed between them in an Intent.
 */
public class ShoperCommitInfoBean implements Serializable {

    /**
     * Every field except lat and lon is a string, so numbers typed into the form stay text until
     * the submitting code converts them.
     */
    private String shopType;
    private String shopName;
    private String shopAddress;
    private String shopDetailAddress;
    private String shopMark;
    /**
     * Primitive doubles that read 0.0 until set. Since 0.0, 0.0 is also a real point on the map,
     * comparing against 0.0 cannot by itself tell an unset location from one that was picked.
     */
    private double lat;
    private double lon;
    /**
     * These address parts are stored separately from shopAddress and shopDetailAddress, and
     * nothing derives one from the other, so the setters must be called in a way that keeps them
     * consistent.
     */
    private String country;
    private String province;
    private String city;
    private String district;
    private String business;
    private String street;
    private String streetNumber;
    /**
     * These hold id strings only, and no image data is kept in the bean, so serializing it writes
     * just the ids.
     */
    private String shopLogoId;
    private String shopInfoId;
    private String useravatar;
    /**
     * The distance, weight and price values are all held as strings, and the bean converts none of
     * them. A blank or non-numeric entry is kept as is and fails only where something parses it.
     */
    private String standardDistance;
    private String standardWeight;
    private String standardPrice;
    private String incrementDistance;
    private String incrementDistancePrice;
    private String incrementWeight;
    private String incrementWeightPrice;
    /**
     * Like the fields above, these are text, and nothing compares them with the standard or
     * increment values.
     */
    private String farthestDistance;
    private String mostWeight;
    /**
     * lisencename, lisencenameNum and origanNum are plain strings with no format check. A number
     * with leading zeros such as "0012" keeps them precisely because it is stored as text.
     */
    private String lisencename;
    private String lisencenameNum;
    private String origanNum;
    private String bossName;
    /**
     * These are fields of a Serializable bean, so idCardNum and bossTel are written out along with
     * everything else whenever the bean is serialized.
     */
    private String idCardNum;
    private String bossTel;
    /**
     * lisenceImg, kaihuxukezheng, shenfenzheng1 and shenfenzheng2 are strings that stay null until
     * set, and nothing here reports which of them is still missing.
     */
    private String lisenceImg;
    private String kaihuxukezheng;
    private String shenfenzheng1;
    private String shenfenzheng2;

    public String getShopType() {
        return shopType;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getShopDetailAddress() {
        return shopDetailAddress;
    }

    public void setShopDetailAddress(String shopDetailAddress) {
        this.shopDetailAddress = shopDetailAddress;
    }

    public String getShopMark() {
        return shopMark;
    }

    public void setShopMark(String shopMark) {
        this.shopMark = shopMark;
    }

    /**
     * Returns 0.0 if setLat was never called.
     */
    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    /**
     * Returns 0.0 if setLon was never called.
     */
    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public String getShopLogoId() {
        return shopLogoId;
    }

    public void setShopLogoId(String shopLogoId) {
        this.shopLogoId = shopLogoId;
    }

    public String getShopInfoId() {
        return shopInfoId;
    }

    public void setShopInfoId(String shopInfoId) {
        this.shopInfoId = shopInfoId;
    }

    public String getUseravatar() {
        return useravatar;
    }

    public void setUseravatar(String useravatar) {
        this.useravatar = useravatar;
    }

    public String getStandardDistance() {
        return standardDistance;
    }

    public void setStandardDistance(String standardDistance) {
        this.standardDistance = standardDistance;
    }

    public String getStandardWeight() {
        return standardWeight;
    }

    public void setStandardWeight(String standardWeight) {
        this.standardWeight = standardWeight;
    }

    public String getStandardPrice() {
        return standardPrice;
    }

    public void setStandardPrice(String standardPrice) {
        this.standardPrice = standardPrice;
    }

    public String getIncrementDistance() {
        return incrementDistance;
    }

    public void setIncrementDistance(String incrementDistance) {
        this.incrementDistance = incrementDistance;
    }

    public String getIncrementDistancePrice() {
        return incrementDistancePrice;
    }

    public void setIncrementDistancePrice(String incrementDistancePrice) {
        this.incrementDistancePrice = incrementDistancePrice;
    }

    public String getIncrementWeight() {
        return incrementWeight;
    }

    public void setIncrementWeight(String incrementWeight) {
        this.incrementWeight = incrementWeight;
    }

    public String getIncrementWeightPrice() {
        return incrementWeightPrice;
    }

    public void setIncrementWeightPrice(String incrementWeightPrice) {
        this.incrementWeightPrice = incrementWeightPrice;
    }

    public String getFarthestDistance() {
        return farthestDistance;
    }

    public void setFarthestDistance(String farthestDistance) {
        this.farthestDistance = farthestDistance;
    }

    public String getMostWeight() {
        return mostWeight;
    }

    public void setMostWeight(String mostWeight) {
        this.mostWeight = mostWeight;
    }

    public String getLisencename() {
        return lisencename;
    }

    public void setLisencename(String lisencename) {
        this.lisencename = lisencename;
    }

    public String getLisencenameNum() {
        return lisencenameNum;
    }

    public void setLisencenameNum(String lisencenameNum) {
        this.lisencenameNum = lisencenameNum;
    }

    public String getOriganNum() {
        return origanNum;
    }

    public void setOriganNum(String origanNum) {
        this.origanNum = origanNum;
    }

    public String getBossName() {
        return bossName;
    }

    public void setBossName(String bossName) {
        this.bossName = bossName;
    }

    public String getIdCardNum() {
        return idCardNum;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public String getBossTel() {
        return bossTel;
    }

    public void setBossTel(String bossTel) {
        this.bossTel = bossTel;
    }

    public String getLisenceImg() {
        return lisenceImg;
    }

    public void setLisenceImg(String lisenceImg) {
        this.lisenceImg = lisenceImg;
    }

    public String getKaihuxukezheng() {
        return kaihuxukezheng;
    }

    public void setKaihuxukezheng(String kaihuxukezheng) {
        this.kaihuxukezheng = kaihuxukezheng;
    }

    public String getShenfenzheng1() {
        return shenfenzheng1;
    }

    public void setShenfenzheng1(String shenfenzheng1) {
        this.shenfenzheng1 = shenfenzheng1;
    }

    public String getShenfenzheng2() {
        return shenfenzheng2;
    }

    public void setShenfenzheng2(String shenfenzheng2) {
        this.shenfenzheng2 = shenfenzheng2;
    }
}
