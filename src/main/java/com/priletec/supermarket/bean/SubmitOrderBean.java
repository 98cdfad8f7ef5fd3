/*
 * Maps the order preview reply as nested beans under the BaseBean envelope: data holds the total,
 * the chosen delivery address, its location and one entry per store, and each store entry holds
 * its record, logo, delivery and store amounts and its order lines. Totals arrive as text while
 * each line's price is a double and its count an int, so code that sums or shows them must convert
 * between the two kinds. No method computes or checks an amount; each getter returns exactly what
 * was set, and a list is returned as the same instance, so changing it changes the bean.
 */
package com.priletec.supermarket.bean;

import java.util.List;

/**
 * Reply of the order preview (from the cart or one goods): stores, lines, address and total.
 */
public class SubmitOrderBean extends BaseBean {

    /**
     * Stays null until setData is called, so callers must check it before reading any part of the
     * preview.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The preview: total money, default address and its location, and the stores.
     */
    public static class DataBean {

        /**
         * Text, not a number; nothing here ties it to the storeMoney and deliveryMoney of the
         * stores, so it is shown or sent exactly as received.
         */
        private String totalMoney;
        private AppUserDeliveryAddressVoBean appUserDeliveryAddressVo;
        private ReceiverLocationBean receiverLocation;
        /**
         * May be null or empty; each entry is one store with its own lines, kept in the order the
         * list was given.
         */
        private List<AppSubmitOrderStoreVoListBean> appSubmitOrderStoreVoList;

        public String getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(String totalMoney) {
            this.totalMoney = totalMoney;
        }

        public AppUserDeliveryAddressVoBean getAppUserDeliveryAddressVo() {
            return appUserDeliveryAddressVo;
        }

        public void setAppUserDeliveryAddressVo(AppUserDeliveryAddressVoBean appUserDeliveryAddressVo) {
            this.appUserDeliveryAddressVo = appUserDeliveryAddressVo;
        }

        public ReceiverLocationBean getReceiverLocation() {
            return receiverLocation;
        }

        public void setReceiverLocation(ReceiverLocationBean receiverLocation) {
            this.receiverLocation = receiverLocation;
        }

        public List<AppSubmitOrderStoreVoListBean> getAppSubmitOrderStoreVoList() {
            return appSubmitOrderStoreVoList;
        }

        public void setAppSubmitOrderStoreVoList(List<AppSubmitOrderStoreVoListBean> appSubmitOrderStoreVoList) {
            this.appSubmitOrderStoreVoList = appSubmitOrderStoreVoList;
        }

        /**
         * The user's delivery address: id, tag, receiver name and phone.
         */
        public static class AppUserDeliveryAddressVoBean {

            /**
             * The id identifies the address record; tag, receiverName and receiverPhone are plain
             * text held beside it with no check.
             */
            private String id;
            private String tag;
            private String receiverName;
            private String receiverPhone;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTag() {
                return tag;
            }

            public void setTag(String tag) {
                this.tag = tag;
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
        }

        /**
         * Location of the address, as in the address list; 0 coordinates count as unset.
         */
        public static class ReceiverLocationBean extends DeliveryAddressBean.DataBean.LocationBean {
        }

        /**
         * One store of the order; deliveryMoney "-1" no setup, "-2" too far, "-3" too heavy.
         */
        public static class AppSubmitOrderStoreVoListBean {

            private StoreBean store;
            private ResourceLogoInfoBean resourceLogoInfo;
            /**
             * Text, so the negative codes from the class comment and real fees share one field;
             * reading it as money without first checking for those codes would take a code as a
             * fee, for example "-2" would become -2.00.
             */
            private String deliveryMoney;
            /**
             * storeMoney is also text and is not derived here from the lines' goodsPrice and
             * buyNum.
             */
            private String storeMoney;
            /**
             * Each entry is one goods line of this store; the list returned is the same instance
             * that was set.
             */
            private List<AppFindGoodsByShopCartVoListBean> appFindGoodsByShopCartVoList;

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

            public String getDeliveryMoney() {
                return deliveryMoney;
            }

            public void setDeliveryMoney(String deliveryMoney) {
                this.deliveryMoney = deliveryMoney;
            }

            public String getStoreMoney() {
                return storeMoney;
            }

            public void setStoreMoney(String storeMoney) {
                this.storeMoney = storeMoney;
            }

            public List<AppFindGoodsByShopCartVoListBean> getAppFindGoodsByShopCartVoList() {
                return appFindGoodsByShopCartVoList;
            }

            public void setAppFindGoodsByShopCartVoList(List<AppFindGoodsByShopCartVoListBean> appFindGoodsByShopCartVoList) {
                this.appFindGoodsByShopCartVoList = appFindGoodsByShopCartVoList;
            }

            /**
             * Store record; state "MONEY" or "CASHCOUPON" tells which pay kinds apply.
             */
            public static class StoreBean {

                /**
                 * Plain text; no value of state is checked here, so an unknown state passes
                 * through unchanged.
                 */
                private String id;
                private String name;
                private String state;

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
            }

            /**
             * Store logo.
             */
            public static class ResourceLogoInfoBean {

                /**
                 * The only field of the logo part; it stays null when no logo address was set.
                 */
                private String urlFrameCapture;

                public String getUrlFrameCapture() {
                    return urlFrameCapture;
                }

                public void setUrlFrameCapture(String urlFrameCapture) {
                    this.urlFrameCapture = urlFrameCapture;
                }
            }

            /**
             * One line of the order: goods, price, count, cart id and picture.
             */
            public static class AppFindGoodsByShopCartVoListBean {

                /**
                 * Text id of the cart entry behind this line, kept exactly as received.
                 */
                private String shopCartId;
                /**
                 * goodsPrice is a double and buyNum an int, so a line amount such as 2.5 × 3 = 7.5
                 * must be worked out by the caller; a double cannot hold every decimal price
                 * exactly, so sums over many lines may show small rounding errors.
                 */
                private double goodsPrice;
                private int buyNum;
                private GoodsBean goods;
                private ResourceMasterInfoBean resourceMasterInfo;

                public String getShopCartId() {
                    return shopCartId;
                }

                public void setShopCartId(String shopCartId) {
                    this.shopCartId = shopCartId;
                }

                public double getGoodsPrice() {
                    return goodsPrice;
                }

                public void setGoodsPrice(double goodsPrice) {
                    this.goodsPrice = goodsPrice;
                }

                public int getBuyNum() {
                    return buyNum;
                }

                public void setBuyNum(int buyNum) {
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
                 * Goods record: id and name.
                 */
                public static class GoodsBean {

                    private String id;
                    private String goodsName;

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
                }

                /**
                 * Main picture of the goods.
                 */
                public static class ResourceMasterInfoBean {

                    /**
                     * Named differently from the logo's urlFrameCapture, so code reading pictures
                     * must use the field of each type.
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
}
