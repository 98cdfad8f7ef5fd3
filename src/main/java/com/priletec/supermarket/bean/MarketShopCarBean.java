/*
 * Holds one store's cart as returned for the store page: a data object with the cart lines, a
 * whole-number item total and the price total as text. Each line joins a cart id and bought count
 * with a main picture holder and a goods holder carrying id, name and promotion price. The class
 * does no arithmetic. sumTotal and totalPrices are kept as given and are never recomputed from the
 * lines, so this class does not keep them in step when a line's count changes.
 */
package com.priletec.supermarket.bean;

import java.util.List;

/**
 * A store's cart as the store page shows it: its goods, total count and total price.
 */
public class MarketShopCarBean extends BaseBean {

    /**
     * Null until set; check it before reading lines or totals.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Cart lines, the summed count and the total price.
     */
    public static class DataBean {

        /**
         * Stored and returned as the same list object; null when unset, so check before iterating.
         */
        private List<AppFindGoodsByShopCartVosBean> appFindGoodsByShopCartVos;
        /**
         * An int, so an unset total reads as 0, which looks the same as an empty cart.
         */
        private int sumTotal;
        /**
         * Text, not a number; parse it before comparing or adding, for example Double.parseDouble
         * on "12.50" gives 12.5, and a null value makes the parse throw.
         */
        private String totalPrices;

        public List<AppFindGoodsByShopCartVosBean> getAppFindGoodsByShopCartVos() {
            return appFindGoodsByShopCartVos;
        }

        public void setAppFindGoodsByShopCartVos(List<AppFindGoodsByShopCartVosBean> appFindGoodsByShopCartVos) {
            this.appFindGoodsByShopCartVos = appFindGoodsByShopCartVos;
        }

        public int getSumTotal() {
            return sumTotal;
        }

        public void setSumTotal(int sumTotal) {
            this.sumTotal = sumTotal;
        }

        public String getTotalPrices() {
            return totalPrices;
        }

        public void setTotalPrices(String totalPrices) {
            this.totalPrices = totalPrices;
        }

        /**
         * One cart line: cart id, count bought, main picture and goods.
         */
        public static class AppFindGoodsByShopCartVosBean {

            /**
             * Identifies the cart line, separate from goods.id, which names the goods; code acting
             * on a line needs this id, not the goods id.
             */
            private String shopCartId;
            /**
             * An int that defaults to 0 when unset; nothing here checks it against stock or
             * multiplies it by a price.
             */
            private int buyNum;
            /**
             * May be null when no picture is given; check before reading its address.
             */
            private ResourceMasterInfoBean resourceMasterInfo;
            private GoodsBean goods;

            public String getShopCartId() {
                return shopCartId;
            }

            public void setShopCartId(String shopCartId) {
                this.shopCartId = shopCartId;
            }

            public int getBuyNum() {
                return buyNum;
            }

            public void setBuyNum(int buyNum) {
                this.buyNum = buyNum;
            }

            public ResourceMasterInfoBean getResourceMasterInfo() {
                return resourceMasterInfo;
            }

            public void setResourceMasterInfo(ResourceMasterInfoBean resourceMasterInfo) {
                this.resourceMasterInfo = resourceMasterInfo;
            }

            public GoodsBean getGoods() {
                return goods;
            }

            public void setGoods(GoodsBean goods) {
                this.goods = goods;
            }

            /**
             * Image resource; urlFrameCapture is the picture address.
             */
            public static class ResourceMasterInfoBean {

                private String urlFrameCapture;

                public String getUrlFrameCapture() {
                    return urlFrameCapture;
                }

                public void setUrlFrameCapture(String urlFrameCapture) {
                    this.urlFrameCapture = urlFrameCapture;
                }
            }

            /**
             * The goods of the line: id, name and promotion price.
             */
            public static class GoodsBean {

                private String id;
                private String goodsName;
                /**
                 * Defaults to 0.0 if absent. This goods holder has no regular price field, unlike
                 * the store goods rows, so only this one price is available per line.
                 */
                private double goodsPromotionPrice;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }

                public double getGoodsPromotionPrice() {
                    return goodsPromotionPrice;
                }

                public void setGoodsPromotionPrice(double goodsPromotionPrice) {
                    this.goodsPromotionPrice = goodsPromotionPrice;
                }
            }
        }
    }
}
