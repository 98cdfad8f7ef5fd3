/*
 * Maps the reply that lists trade areas near a map point: data is a plain list, and each entry
 * carries its id, name, address, centre point, radius and deposit. Entries are Serializable, so a
 * marker can carry one in its Bundle and hand it back whole.
 */
package com.priletec.supermarket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Trade areas near a map point that a circle master can register for.
 */
public class CircleMasterBean extends BaseBean {

    /**
     * Null when the reply omits it, so check before looping.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One trade area marker; kept in the marker Bundle, so it is Serializable.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String name;
        private String address;
        /**
         * Latitude and longitude default to 0.0 when absent, which is a real point on the map, so
         * a missing centre cannot be seen from the numbers alone.
         */
        private double latitude;
        private double longitude;
        /**
         * Radius in metres.
         */
        private int radius;
        /**
         * Deposit in yuan, kept as text.
         */
        private String depositAmount;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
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

        public int getRadius() {
            return radius;
        }

        public void setRadius(int radius) {
            this.radius = radius;
        }

        public String getDepositAmount() {
            return depositAmount;
        }

        public void setDepositAmount(String depositAmount) {
            this.depositAmount = depositAmount;
        }
    }
}
