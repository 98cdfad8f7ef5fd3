/*
 * Holds one page of the store-and-goods search reply as nested plain holders with no logic. The
 * outer bean adds a DataBean to what BaseBean carries, and DataBean keeps the page count and a
 * list of ListBean, one per store. Each ListBean joins a StoreBean, a ResourceLogoInfoBean for the
 * logo and a list of AppGoodsAndResourceVosBean; each of those pairs a GoodsBean with its
 * ResourceMasterInfoBean picture. SearchClassifyResultBean extends this class without adding
 * members, so any change here reshapes both replies. References start null and ints start 0 until
 * their setters run.
 */
package com.priletec.supermarket.bean;

import java.util.List;

/**
 * Reply of the store and goods search by word: a page of stores, each with some goods.
 */
public class SearchResultBean extends BaseBean {

    /**
     * Null until setData runs; readers walking from data to list, store and goods need a null
     * check at each step.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One page of results and the page count.
     */
    public static class DataBean {

        /**
         * Reads 0 when never set; this DataBean has no current-page field, so the reply alone does
         * not say which page it is.
         */
        private int pages;
        /**
         * The setter stores the given list reference and the getter returns it unchanged, so a
         * caller that appends the next page's entries to this list also changes the bean.
         */
        private List<ListBean> list;

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One store in the results with its scores, distance in km and some of its goods.
         */
        public static class ListBean {

            /**
             * The store id sits on the list entry itself, beside the store object, because
             * StoreBean has no id field of its own.
             */
            private String storeId;
            /**
             * Null when the entry has no store record, in which case getStore().getName() throws
             * NullPointerException.
             */
            private StoreBean store;
            private ResourceLogoInfoBean resourceLogoInfo;
            /**
             * An int here that defaults to 0 when absent, while QueryShopInTradeBean keeps the
             * same name as a String.
             */
            private int deliveryBossType;
            /**
             * Score, monthly sales, distance and minimum fee arrive as text; a caller needing
             * numbers must parse them, and Double.parseDouble throws on null or non-numeric text.
             */
            private String storeScore;
            private String storeMonthlySales;
            private String distance;
            private String minDeliveryFee;
            /**
             * Null, not empty, when never set; a loop that reads get(0) must first check the size,
             * since get(0) on an empty list throws IndexOutOfBoundsException.
             */
            private List<AppGoodsAndResourceVosBean> appGoodsAndResourceVos;

            public String getStoreId() {
                return storeId;
            }

            public void setStoreId(String storeId) {
                this.storeId = storeId;
            }

            public StoreBean getStore() {
                return store;
            }

            public void setStore(StoreBean store) {
                this.store = store;
            }

            public ResourceLogoInfoBean getResourceLogoInfo() {
                return resourceLogoInfo;
            }

            public void setResourceLogoInfo(ResourceLogoInfoBean resourceLogoInfo) {
                this.resourceLogoInfo = resourceLogoInfo;
            }

            public int getDeliveryBossType() {
                return deliveryBossType;
            }

            public void setDeliveryBossType(int deliveryBossType) {
                this.deliveryBossType = deliveryBossType;
            }

            public String getStoreScore() {
                return storeScore;
            }

            public void setStoreScore(String storeScore) {
                this.storeScore = storeScore;
            }

            public String getStoreMonthlySales() {
                return storeMonthlySales;
            }

            public void setStoreMonthlySales(String storeMonthlySales) {
                this.storeMonthlySales = storeMonthlySales;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public String getMinDeliveryFee() {
                return minDeliveryFee;
            }

            public void setMinDeliveryFee(String minDeliveryFee) {
                this.minDeliveryFee = minDeliveryFee;
            }

            public List<AppGoodsAndResourceVosBean> getAppGoodsAndResourceVos() {
                return appGoodsAndResourceVos;
            }

            public void setAppGoodsAndResourceVos(List<AppGoodsAndResourceVosBean> appGoodsAndResourceVos) {
                this.appGoodsAndResourceVos = appGoodsAndResourceVos;
            }

            /**
             * Store record: name, bond flag ("1" paid, "0" not), type (22, 23, 24) and prices.
             */
            public static class StoreBean {

                private String name;
                /**
                 * Text, so compare it with equals and not ==, since two equal strings may be
                 * distinct objects.
                 */
                private String isPayBond;
                /**
                 * An int that defaults to 0 when absent, so a 0 cannot be told apart from a
                 * missing value.
                 */
                private int storeType;
                /**
                 * Both prices are kept as text exactly as set, with no rounding or parsing.
                 */
                private String freePrice;
                private String originPrice;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getIsPayBond() {
                    return isPayBond;
                }

                public void setIsPayBond(String isPayBond) {
                    this.isPayBond = isPayBond;
                }

                public int getStoreType() {
                    return storeType;
                }

                public void setStoreType(int storeType) {
                    this.storeType = storeType;
                }

                public String getFreePrice() {
                    return freePrice;
                }

                public void setFreePrice(String freePrice) {
                    this.freePrice = freePrice;
                }

                public String getOriginPrice() {
                    return originPrice;
                }

                public void setOriginPrice(String originPrice) {
                    this.originPrice = originPrice;
                }
            }

            /**
             * Store logo.
             */
            public static class ResourceLogoInfoBean {

                private String urlFrameCapture;

                public String getUrlFrameCapture() {
                    return urlFrameCapture;
                }

                public void setUrlFrameCapture(String urlFrameCapture) {
                    this.urlFrameCapture = urlFrameCapture;
                }
            }

            /**
             * One goods card of a store: the goods and its main picture.
             */
            public static class AppGoodsAndResourceVosBean {

                /**
                 * Each member stays null when never set, so a card may hold goods with no picture
                 * or a picture with no goods.
                 */
                private ResourceMasterInfoBean resourceMasterInfo;
                private GoodsBean goods;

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
                 * Main picture of the goods.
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
                 * Goods shown in the strip; prices are strings as received.
                 */
                public static class GoodsBean {

                    private String id;
                    private String goodsName;
                    /**
                     * Both prices stay text; comparing "9.90" with "12.00" as strings puts "9.90"
                     * last, because '9' sorts after '1', so parse them before any comparison.
                     */
                    private String goodsPrice;
                    private String goodsPromotionPrice;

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

                    public String getGoodsPrice() {
                        return goodsPrice;
                    }

                    public void setGoodsPrice(String goodsPrice) {
                        this.goodsPrice = goodsPrice;
                    }

                    public String getGoodsPromotionPrice() {
                        return goodsPromotionPrice;
                    }

                    public void setGoodsPromotionPrice(String goodsPromotionPrice) {
                        this.goodsPromotionPrice = goodsPromotionPrice;
                    }
                }
            }
        }
    }
}
