/*
 * Carries the list of delivery addresses in a reply, and each entry splits into a receiver record
 * and a map location. The nested DataBean and both classes it holds implement Serializable, so one
 * address can be written as a single object graph; the outer list holder gains no such interface
 * here. All classes only store values: unset object fields stay null, isDefult stays 0, and
 * latitude and longitude stay 0.0.
 */
package com.priletec.supermarket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's delivery addresses.
 */
public class DeliveryAddressBean extends BaseBean {

    /**
     * Null until set, and it may hold any number of addresses; nothing here checks that at most
     * one of them is marked as the default.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One address: the receiver part and the map location; passed in Intents, so Serializable.
     */
    public static class DataBean implements Serializable {

        /**
         * Both field types implement Serializable, and Java serialization of DataBean needs that:
         * a field whose class lacked it would make writing the object throw
         * NotSerializableException. None of these classes declares serialVersionUID, so adding or
         * removing a field changes the computed value, and copies serialized earlier then fail to
         * read back.
         */
        private UserDeliveryAddressBean userDeliveryAddress;
        private LocationBean location;

        public UserDeliveryAddressBean getUserDeliveryAddress() {
            return userDeliveryAddress;
        }

        public void setUserDeliveryAddress(UserDeliveryAddressBean userDeliveryAddress) {
            this.userDeliveryAddress = userDeliveryAddress;
        }

        public LocationBean getLocation() {
            return location;
        }

        public void setLocation(LocationBean location) {
            this.location = location;
        }

        /**
         * Receiver, label and default flag (isDefult 1 marks the default address).
         */
        public static class UserDeliveryAddressBean implements Serializable {

            /**
             * This is the address record's own id; LocationBean has a separate id field, and the
             * two hold independent values.
             */
            private String id;
            private String receiverName;
            private String receiverPhone;
            private String tag;
            /**
             * Only the value 1 carries the default meaning. 0 is also what this field holds when
             * the reply leaves it out, so a missing flag reads as not default.
             */
            private int isDefult;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getReceiverName() {
                return receiverName;
            }

            public void setReceiverName(String receiverName) {
                this.receiverName = receiverName;
            }

            public String getReceiverPhone() {
                return receiverPhone;
            }

            public void setReceiverPhone(String receiverPhone) {
                this.receiverPhone = receiverPhone;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public int getIsDefult() {
                return isDefult;
            }

            public void setIsDefult(int isDefult) {
                this.isDefult = isDefult;
            }
        }

        /**
         * Map location of the address.
         */
        public static class LocationBean implements Serializable {

            private String id;
            /**
             * The full address text is kept alongside the split parts (province, city, district,
             * business, street and streetNumber), and nothing here keeps the two in step.
             */
            private String address;
            private String province;
            private String city;
            private String district;
            private String business;
            private String street;
            private String streetNumber;
            /**
             * These are plain doubles, so a missing coordinate reads as 0.0 and cannot be told
             * apart from a real 0.0; an address with no location data looks like latitude 0.0,
             * longitude 0.0.
             */
            private double latitude;
            private double longitude;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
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

            public double getLatitude() {
                return latitude;
            }

            public void setLatitude(double latitude) {
                this.latitude = latitude;
            }

            public double getLongitude() {
                return longitude;
            }

            public void setLongitude(double longitude) {
                this.longitude = longitude;
            }
        }
    }
}
