/*
 * Models the cart reply as a list of store groups: each DataBean pairs a StoreBean with its cart
 * lines, and each line joins a cart id, a count, a GoodsBean and a picture holder. Unlike the
 * other replies here, data is a list directly rather than a single holder, so an empty cart can
 * show up as an empty list or as null. Every count and price is text, so building a total means
 * parsing each line's buyNum and price first.
 */
package com.priletec.supermarket.bean;

import java.util.List;

/**
 * Reply with the user's cart, grouped by store.
 */
public class ShopCarBean extends BaseBean {

    /**
     * getData returns this same list, not a copy, so editing it changes what every holder of the
     * bean sees.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One store of the cart and its lines.
     */
    public static class DataBean {

        private StoreBean store;
        /**
         * Holds the lines of one store only. A line carries no store id of its own; that comes
         * from the enclosing DataBean's StoreBean.
         */
        private List<AppFindGoodsByShopCartVoListBean> appFindGoodsByShopCartVoList;

        public StoreBean getStore() {
            return store;
        }

        public void setStore(StoreBean store) {
            this.store = store;
        }

        public List<AppFindGoodsByShopCartVoListBean> getAppFindGoodsByShopCartVoList() {
            return appFindGoodsByShopCartVoList;
        }

        public void setAppFindGoodsByShopCartVoList(List<AppFindGoodsByShopCartVoListBean> appFindGoodsByShopCartVoList) {
            this.appFindGoodsByShopCartVoList = appFindGoodsByShopCartVoList;
        }

        /**
         * Store record: id and name.
         */
        public static class StoreBean {

            private String id;
            private String name;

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
        }

        /**
         * One cart line: the goods, its picture, the count bought and the cart id.
         */
        public static class AppFindGoodsByShopCartVoListBean {

            /**
             * Identifies the cart entry itself and is separate from goods.id, which names the
             * product rather than the entry.
             */
            private String shopCartId;
            /**
             * A count held as text: Integer.parseInt("3") gives 3, while a null or non-numeric
             * value throws, so parse it with care. For a line with buyNum "3" and a price of
             * "2.50", the line total is 3 × 2.50 = 7.50.
             */
            private String buyNum;
            private GoodsBean goods;
            private ResourceMasterInfoBean resourceMasterInfo;

            public String getShopCartId() {
                return shopCartId;
            }

            public void setShopCartId(String shopCartId) {
                this.shopCartId = shopCartId;
            }

            public String getBuyNum() {
                return buyNum;
            }

            public void setBuyNum(String buyNum) {
                this.buyNum = buyNum;
            }

            public GoodsBean getGoods() {
                return goods;
            }

            public void setGoods(GoodsBean goods) {
                this.goods = goods;
            }

            public ResourceMasterInfoBean getResourceMasterInfo() {
                return resourceMasterInfo;
            }

            public void setResourceMasterInfo(ResourceMasterInfoBean resourceMasterInfo) {
                this.resourceMasterInfo = resourceMasterInfo;
            }

            /**
             * Goods record; activityType "2" marks a promotion. Prices are strings.
             */
            public static class GoodsBean {

                private String id;
                private String goodsName;
                /**
                 * A reader choosing between goodsPromotionPrice and goodsMarketPrice must test
                 * this with "2".equals(activityType). That test is also null-safe, and any other
                 * value, null included, does not mark a promotion.
                 */
                private String activityType;
                /**
                 * Both prices are strings with no numeric check, and either may be null.
                 */
                private String goodsPromotionPrice;
                private String goodsMarketPrice;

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

                public String getActivityType() {
                    return activityType;
                }

                public void setActivityType(String activityType) {
                    this.activityType = activityType;
                }

                public String getGoodsPromotionPrice() {
                    return goodsPromotionPrice;
                }

                public void setGoodsPromotionPrice(String goodsPromotionPrice) {
                    this.goodsPromotionPrice = goodsPromotionPrice;
                }

                public String getGoodsMarketPrice() {
                    return goodsMarketPrice;
                }

                public void setGoodsMarketPrice(String goodsMarketPrice) {
                    this.goodsMarketPrice = goodsMarketPrice;
                }
            }

            /**
             * Main picture of the goods.
             */
            public static class ResourceMasterInfoBean {

                /**
                 * The only field of the picture holder; when it is null, there is nothing to load
                 * for the line.
                 */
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
}
