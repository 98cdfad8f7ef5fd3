/*
 * Holds the detail of one trade area as plain holders with no logic. The outer bean adds one
 * DataBean to what BaseBean carries, and that DataBean keeps text fields, two counts and an
 * optional TradeAreaImgInfoBean for the picture. Values go in through the setters and come out
 * through the getters unchanged; references start null and counts start 0.
 */
package com.priletec.supermarket.bean;

/**
 * Detail of one trade area (business circle).
 */
public class QueryTradeDetailBean extends BaseBean {

    /**
     * Null until setData runs, so every read through getData() needs a null check first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Notice, name, number of stores, monthly orders, address, phone and head picture.
     */
    public static class DataBean {

        private String notice;
        private String name;
        /**
         * storeNum and orderNum are ints, so a missing value reads as 0, the same as a real zero
         * count.
         */
        private int storeNum;
        private int orderNum;
        private String address;
        private String phone;
        /**
         * Null when the reply carries no picture, in which case
         * getTradeAreaImgInfo().getUrlToken() throws NullPointerException.
         */
        private TradeAreaImgInfoBean tradeAreaImgInfo;

        public String getNotice() {
            return notice;
        }

        public void setNotice(String notice) {
            this.notice = notice;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getStoreNum() {
            return storeNum;
        }

        public void setStoreNum(int storeNum) {
            this.storeNum = storeNum;
        }

        public int getOrderNum() {
            return orderNum;
        }

        public void setOrderNum(int orderNum) {
            this.orderNum = orderNum;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public TradeAreaImgInfoBean getTradeAreaImgInfo() {
            return tradeAreaImgInfo;
        }

        public void setTradeAreaImgInfo(TradeAreaImgInfoBean tradeAreaImgInfo) {
            this.tradeAreaImgInfo = tradeAreaImgInfo;
        }

        /**
         * Head picture; urlToken is its address.
         */
        public static class TradeAreaImgInfoBean {

            private String urlToken;

            public String getUrlToken() {
                return urlToken;
            }

            public void setUrlToken(String urlToken) {
                this.urlToken = urlToken;
            }
        }
    }
}
