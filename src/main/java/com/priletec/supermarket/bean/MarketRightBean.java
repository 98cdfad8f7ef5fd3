/*
 * Holds one reply of a store's goods for a class: a data object wrapping a list of goods rows.
 * Each row has an activity code, pictures, a name, a regular and a promotion price, the count
 * already in the cart and the stock. Prices are doubles while cart count and stock are text, so
 * callers convert before doing arithmetic. Nothing here computes or checks values; the accessors
 * store and return what they are given.
 */
package com.priletec.supermarket.bean;

import java.util.List;

/**
 * Goods of one class of a store, shown in the store page's right list.
 */
public class MarketRightBean extends BaseBean {

    /**
     * Null until set; a missing data object or list must be handled by the caller.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The goods list.
     */
    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One goods row: activity type (1 promotion, 2 seckill, 3 discount), pictures, prices,
         * count in the cart and stock.
         */
        public static class ListBean {

            private String id;
            /**
             * An int, so an unset value reads as 0, which matches none of the three activity
             * codes; code that branches on it needs a default for 0 and any other value.
             */
            private int activityType;
            /**
             * The same list object is stored and returned; it may be null or empty, so check
             * before reading the first picture.
             */
            private List<ResourceInfosBean> resourceInfos;
            private String goodsName;
            /**
             * Held as a double, so decimal amounts are not exact in binary; summing 0.1 and 0.2
             * prints as 0.30000000000000004 unless formatted before display.
             */
            private double goodsPrice;
            /**
             * Defaults to 0.0 when unset, so a zero here can mean either a zero price or an absent
             * value; the class keeps no flag to tell them apart.
             */
            private double goodsPromotionPrice;
            /**
             * Text rather than int: a caller adding one to it must parse first, and
             * Integer.parseInt throws NumberFormatException on null or non-digit text, the same as
             * for goodsStorage.
             */
            private String cartNum;
            private String goodsStorage;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getActivityType() {
                return activityType;
            }

            public void setActivityType(int activityType) {
                this.activityType = activityType;
            }

            public List<ResourceInfosBean> getResourceInfos() {
                return resourceInfos;
            }

            public void setResourceInfos(List<ResourceInfosBean> resourceInfos) {
                this.resourceInfos = resourceInfos;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public double getGoodsPrice() {
                return goodsPrice;
            }

            public void setGoodsPrice(double goodsPrice) {
                this.goodsPrice = goodsPrice;
            }

            public double getGoodsPromotionPrice() {
                return goodsPromotionPrice;
            }

            public void setGoodsPromotionPrice(double goodsPromotionPrice) {
                this.goodsPromotionPrice = goodsPromotionPrice;
            }

            public String getCartNum() {
                return cartNum;
            }

            public void setCartNum(String cartNum) {
                this.cartNum = cartNum;
            }

            public String getGoodsStorage() {
                return goodsStorage;
            }

            public void setGoodsStorage(String goodsStorage) {
                this.goodsStorage = goodsStorage;
            }

            /**
             * Image resource; urlFrameCapture is the picture address.
             */
            public static class ResourceInfosBean {

                private String urlFrameCapture;

                public String getUrlFrameCapture() {
                    return urlFrameCapture;
                }

                public void setUrlFrameCapture(String urlFrameCapture) {
                    this.urlFrameCapture = urlFrameCapture;
                }
            }
        }
    }
}
