/*
 * Holds a reply that lists trade areas near a map point. The top-level bean wraps a list of areas.
 * Each area carries its own coordinates and a list of stores, and each store carries a facade
 * picture and a logo picture, both typed as a local subclass of an order goods picture bean. No
 * member computes anything: getters and setters only read and write fields, so every value,
 * including a null list, is exactly what was set. The area and store classes implement
 * Serializable, so any field added to them must have a serializable type or be transient, or
 * writing them out will fail.
 */
package com.priletec.supermarket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Trade areas near a map point, each with its stores.
 */
public class NearByTradeAreaBean extends BaseBean {

    /**
     * Null until set; no default empty list is created, so callers must check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One trade area (state "-1" closed, "0" checking, "1" open); Serializable as it rides on a map
     * marker.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String name;
        /**
         * State is kept as text, so checks must use string equality against the state values, not
         * a numeric comparison.
         */
        private String state;
        private String phone;
        /**
         * Latitude and longitude are primitive doubles, so an area whose coordinates were never
         * set reads as 0.0, not null.
         */
        private double latitude;
        private double longitude;
        /**
         * Null when not set; each entry is a store of this area.
         */
        private List<SimpleStoreInfoListBean> simpleStoreInfoList;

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

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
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

        public List<SimpleStoreInfoListBean> getSimpleStoreInfoList() {
            return simpleStoreInfoList;
        }

        public void setSimpleStoreInfoList(List<SimpleStoreInfoListBean> simpleStoreInfoList) {
            this.simpleStoreInfoList = simpleStoreInfoList;
        }

        /**
         * One store of the trade area, shown in the marker dialog.
         */
        public static class SimpleStoreInfoListBean implements Serializable {

            private String id;
            private String name;
            private String address;
            private double latitude;
            private double longitude;
            /**
             * Primitive double, so a store with no score set reads 0.0, which cannot be told apart
             * from a real zero score.
             */
            private double colligateScores;
            /**
             * Primitive int, 0 when unset.
             */
            private int goodsNum;
            /**
             * The facade and the logo share one picture type; either is null when not set, so
             * check before reading its addresses.
             */
            private ResourceInfoBean facadeResourceInfo;
            private ResourceInfoBean logoInfo;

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

            public double getColligateScores() {
                return colligateScores;
            }

            public void setColligateScores(double colligateScores) {
                this.colligateScores = colligateScores;
            }

            public int getGoodsNum() {
                return goodsNum;
            }

            public void setGoodsNum(int goodsNum) {
                this.goodsNum = goodsNum;
            }

            public ResourceInfoBean getFacadeResourceInfo() {
                return facadeResourceInfo;
            }

            public void setFacadeResourceInfo(ResourceInfoBean facadeResourceInfo) {
                this.facadeResourceInfo = facadeResourceInfo;
            }

            public ResourceInfoBean getLogoInfo() {
                return logoInfo;
            }

            public void setLogoInfo(ResourceInfoBean logoInfo) {
                this.logoInfo = logoInfo;
            }

            /**
             * Store picture (facade or logo); urlToken and urlFrameCapture are picture addresses.
             */
            public static class ResourceInfoBean
                    extends MineOrderBean.DataBean.ListBean.ShopOrderGoodsDetailsListBean.ResourceInfoBean {
            }
        }
    }
}
