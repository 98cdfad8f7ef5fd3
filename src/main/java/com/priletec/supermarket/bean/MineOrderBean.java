/*
 * Holds one page of the user's order list: a data object with the page count and the orders of
 * that page. Each order carries numeric state codes, an after-sale holder, the store, totals and
 * its goods lines with pictures. The order, after-sale, goods-line and picture classes implement
 * Serializable so an order can be handed on whole; the two outer wrapper classes do not. Other
 * reply holders extend the goods-line and picture classes, so fields added here appear there too.
 */
package com.priletec.supermarket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the user's orders of a state.
 */
public class MineOrderBean extends BaseBean {

    /**
     * Null until set; check it before reading pages or list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Page count and the orders of the page.
     */
    public static class DataBean {

        /**
         * An int, so an absent value reads as 0, and a paging loop that compares its page number
         * against it will then see no further pages.
         */
        private int pages;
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
         * One order (1 unpaid, 2/3 to send, 4 to receive, 5 to comment, 6 refunded, 7 cancelled);
         * Serializable as it is passed to the detail and comment pages.
         */
        public static class ListBean implements Serializable {

            /**
             * These Serializable classes declare no serialVersionUID, so the runtime derives one
             * from each class's shape, and adding or removing a field makes forms written before
             * the change unreadable.
             */
            private String orderId;
            /**
             * An int, so an unset value is 0, which matches none of the listed codes; any switch
             * over it needs a default branch.
             */
            private int orderState;
            /**
             * May be null when the reply has no after-sale data; read getRefundState only after a
             * null check.
             */
            private RefundOrderBean refundOrder;
            /**
             * Each element type must stay Serializable, and so must the list's runtime class, or
             * writing the order with ObjectOutputStream throws NotSerializableException.
             */
            private List<ShopOrderGoodsDetailsListBean> shopOrderGoodsDetailsList;
            private String storeName;
            private String storeId;
            /**
             * goodsSum is an int and orderAmount a double here, while the order detail holder
             * keeps the same names as text, so values moving between the two need conversion.
             */
            private int goodsSum;
            private double orderAmount;
            /**
             * A separate int from orderState; both default to 0 and neither is derived from the
             * other here.
             */
            private int evaluationState;
            /**
             * Text form of the state, stored independently of orderState, so nothing here stops
             * the two from disagreeing.
             */
            private String state;

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public int getOrderState() {
                return orderState;
            }

            public void setOrderState(int orderState) {
                this.orderState = orderState;
            }

            public RefundOrderBean getRefundOrder() {
                return refundOrder;
            }

            public void setRefundOrder(RefundOrderBean refundOrder) {
                this.refundOrder = refundOrder;
            }

            public List<ShopOrderGoodsDetailsListBean> getShopOrderGoodsDetailsList() {
                return shopOrderGoodsDetailsList;
            }

            public void setShopOrderGoodsDetailsList(List<ShopOrderGoodsDetailsListBean> shopOrderGoodsDetailsList) {
                this.shopOrderGoodsDetailsList = shopOrderGoodsDetailsList;
            }

            public String getStoreName() {
                return storeName;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            public String getStoreId() {
                return storeId;
            }

            public void setStoreId(String storeId) {
                this.storeId = storeId;
            }

            public int getGoodsSum() {
                return goodsSum;
            }

            public void setGoodsSum(int goodsSum) {
                this.goodsSum = goodsSum;
            }

            public double getOrderAmount() {
                return orderAmount;
            }

            public void setOrderAmount(double orderAmount) {
                this.orderAmount = orderAmount;
            }

            public int getEvaluationState() {
                return evaluationState;
            }

            public void setEvaluationState(int evaluationState) {
                this.evaluationState = evaluationState;
            }

            public String getState() {
                return state;
            }

            public void setState(String state) {
                this.state = state;
            }

            /**
             * After-sale state of the order (0 none, 1 applied, ... 5 refunded, 6 cancelled).
             */
            public static class RefundOrderBean implements Serializable {

                /**
                 * An unset value reads as 0, the same as the code for no after-sale, so a missing
                 * state and no after-sale look alike.
                 */
                private int refundState;

                public int getRefundState() {
                    return refundState;
                }

                public void setRefundState(int refundState) {
                    this.refundState = refundState;
                }
            }

            /**
             * One goods line of the order; id is the order goods id.
             */
            public static class ShopOrderGoodsDetailsListBean implements Serializable {

                private String id;
                private String goodsId;
                private String goodsName;
                /**
                 * A double price; nothing here multiplies it by buyNum or checks any sum against
                 * orderAmount.
                 */
                private double goodsPrice;
                private int buyNum;
                /**
                 * May be null when no picture is given; check it before reading either address.
                 */
                private ResourceInfoBean resourceInfo;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getGoodsId() {
                    return goodsId;
                }

                public void setGoodsId(String goodsId) {
                    this.goodsId = goodsId;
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

                public int getBuyNum() {
                    return buyNum;
                }

                public void setBuyNum(int buyNum) {
                    this.buyNum = buyNum;
                }

                public ResourceInfoBean getResourceInfo() {
                    return resourceInfo;
                }

                public void setResourceInfo(ResourceInfoBean resourceInfo) {
                    this.resourceInfo = resourceInfo;
                }

                /**
                 * Goods picture; urlToken and urlFrameCapture are picture addresses.
                 */
                public static class ResourceInfoBean implements Serializable {

                    /**
                     * Two picture addresses set independently; either may be null, and both are
                     * inherited by the subclasses that reuse this holder.
                     */
                    private String urlToken;
                    private String urlFrameCapture;

                    public String getUrlToken() {
                        return urlToken;
                    }

                    public void setUrlToken(String urlToken) {
                        this.urlToken = urlToken;
                    }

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
}
