/*
 * Keeps two nested types used when building an order request: an empty per-store placeholder and a
 * receiver location whose nine fields are all text. Each value is stored and returned as given,
 * with no check or conversion.
 */
package com.priletec.supermarket.bean;

/**
 * Parts of the submit order request that the order screen keeps.
 */
public class SubRequestBean {

    /**
     * One store of the order request.
     */
    public static class ListBean {
    }

    /**
     * Receiver location sent with the order (serialized by fastjson through the getters).
     */
    public static class ReceiverLocationBean {

        private String address;
        private String province;
        private String city;
        private String district;
        private String business;
        /**
         * street and streetNumber are kept apart from address; nothing joins them, so each must be
         * filled on its own.
         */
        private String street;
        private String streetNumber;
        /**
         * Latitude and longitude are String here, unlike the double coordinates of
         * ShoperRequestInfoBean.StoreLocationBean, so numbers must be turned into text before
         * setting and parsed after reading; an unset one stays null.
         */
        private String latitude;
        private String longitude;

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

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }
    }
}
