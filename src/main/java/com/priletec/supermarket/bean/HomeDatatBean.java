/*
 * Holds home page data as plain mutable fields. The outer object carries a success flag, msg,
 * statusCode and a list of DataBean sections. Each DataBean is an advertising space with a sort
 * value, a name and a list of AppHomePage2VoListBean items. Each item carries advertisement fields
 * and goods fields side by side in one type. Nothing here parses, validates or sorts, so absent
 * values stay null or 0.
 */
package com.priletec.supermarket.bean;

import java.util.List;

public class HomeDatatBean {

    private boolean success;
    private String msg;
    private int statusCode;
    /**
     * Null until setData is called; code that iterates it must check first.
     */
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Defaults to 0 when never set; sections are not ordered by it here.
         */
        private int advertisingSpaceSort;
        private String advertisingSpaceName;
        private List<AppHomePage2VoListBean> appHomePage2VoList;

        public int getAdvertisingSpaceSort() {
            return advertisingSpaceSort;
        }

        public void setAdvertisingSpaceSort(int advertisingSpaceSort) {
            this.advertisingSpaceSort = advertisingSpaceSort;
        }

        public String getAdvertisingSpaceName() {
            return advertisingSpaceName;
        }

        public void setAdvertisingSpaceName(String advertisingSpaceName) {
            this.advertisingSpaceName = advertisingSpaceName;
        }

        public List<AppHomePage2VoListBean> getAppHomePage2VoList() {
            return appHomePage2VoList;
        }

        public void setAppHomePage2VoList(List<AppHomePage2VoListBean> appHomePage2VoList) {
            this.appHomePage2VoList = appHomePage2VoList;
        }

        /**
         * One type serves both advertisement items and goods items, so for a given item either
         * group of fields may be null.
         */
        public static class AppHomePage2VoListBean {

            private String advertisingSpaceTemplate;
            /**
             * Int sort key within a section; 0 when never set, and no ordering is applied in this
             * class.
             */
            private int sort;
            private String targetType;
            private String targetUrl;
            private String advertisingTitle;
            private String urlTargetExplain;
            /**
             * Kept as the raw String; it is not converted to a color value here, so its format is
             * whatever was stored.
             */
            private String backgroundColor;
            private String advertisingUrlToken;

            private String goodsName;
            /**
             * Prices are Strings and are not converted here; a value such as "12.50" must be
             * parsed before any arithmetic.
             */
            private String goodsMarketPrice;
            private String goodsPromotionPrice;
            private String goodsMasterUrlToken;

            public String getAdvertisingTitle() {
                return advertisingTitle;
            }

            public void setAdvertisingTitle(String advertisingTitle) {
                this.advertisingTitle = advertisingTitle;
            }

            public String getTargetType() {
                return targetType;
            }

            public void setTargetType(String targetType) {
                this.targetType = targetType;
            }

            public String getAdvertisingSpaceTemplate() {
                return advertisingSpaceTemplate;
            }

            public void setAdvertisingSpaceTemplate(String advertisingSpaceTemplate) {
                this.advertisingSpaceTemplate = advertisingSpaceTemplate;
            }


            public String getTargetUrl() {
                return targetUrl;
            }

            public void setTargetUrl(String targetUrl) {
                this.targetUrl = targetUrl;
            }

            public String getUrlTargetExplain() {
                return urlTargetExplain;
            }

            public void setUrlTargetExplain(String urlTargetExplain) {
                this.urlTargetExplain = urlTargetExplain;
            }

            public String getBackgroundColor() {
                return backgroundColor;
            }

            public void setBackgroundColor(String backgroundColor) {
                this.backgroundColor = backgroundColor;
            }


            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public String getAdvertisingUrlToken() {
                return advertisingUrlToken;
            }

            public void setAdvertisingUrlToken(String advertisingUrlToken) {
                this.advertisingUrlToken = advertisingUrlToken;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getGoodsMarketPrice() {
                return goodsMarketPrice;
            }

            public void setGoodsMarketPrice(String goodsMarketPrice) {
                this.goodsMarketPrice = goodsMarketPrice;
            }

            public String getGoodsPromotionPrice() {
                return goodsPromotionPrice;
            }

            public void setGoodsPromotionPrice(String goodsPromotionPrice) {
                this.goodsPromotionPrice = goodsPromotionPrice;
            }

            public String getGoodsMasterUrlToken() {
                return goodsMasterUrlToken;
            }

            public void setGoodsMasterUrlToken(String goodsMasterUrlToken) {
                this.goodsMasterUrlToken = goodsMasterUrlToken;
            }

        }
    }
}
