/*
 * Carries the progress of a single order as one reply. One data object groups the order's state
 * and creation time, the times of its steps, its refund record, and the dispatcher's state and
 * contact. Times stay as strings exactly as received, so any parsing or ordering is left to the
 * reader. Each nested part is null when not set, so code that shows progress must check a part
 * before reading its fields. Primitive state fields read 0 when missing.
 */
package com.priletec.supermarket.bean;

/**
 * Progress of one order: the order, its address times, refund and dispatcher.
 */
public class OrderProcessBean extends BaseBean {

    /**
     * A single object, not a list; null until set.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Order, address detail, refund, dispatcher state (0 waiting, 1 grabbed, 3 picked up), name and
     * phone.
     */
    public static class DataBean {

        /**
         * Null when not set; check it before reading orderState or createTime.
         */
        private ShopOrderBean shopOrder;
        /**
         * Null when not set; each step time inside is read on its own.
         */
        private ShopOrderAddressDetailBean shopOrderAddressDetail;
        /**
         * Null when not set; readers of refundState must check this object first.
         */
        private RefundOrderBean refundOrder;
        /**
         * Primitive int: when never set it reads 0, the same value given to waiting, so a missing
         * state and a waiting dispatcher look alike.
         */
        private int dispatcherOrderState;
        /**
         * Name and phone are plain text; either is null when not set.
         */
        private String dispatcherUserName;
        private String dispatcherUserPhone;

        public ShopOrderBean getShopOrder() {
            return shopOrder;
        }

        public void setShopOrder(ShopOrderBean shopOrder) {
            this.shopOrder = shopOrder;
        }

        public ShopOrderAddressDetailBean getShopOrderAddressDetail() {
            return shopOrderAddressDetail;
        }

        public void setShopOrderAddressDetail(ShopOrderAddressDetailBean shopOrderAddressDetail) {
            this.shopOrderAddressDetail = shopOrderAddressDetail;
        }

        public RefundOrderBean getRefundOrder() {
            return refundOrder;
        }

        public void setRefundOrder(RefundOrderBean refundOrder) {
            this.refundOrder = refundOrder;
        }

        public int getDispatcherOrderState() {
            return dispatcherOrderState;
        }

        public void setDispatcherOrderState(int dispatcherOrderState) {
            this.dispatcherOrderState = dispatcherOrderState;
        }

        public String getDispatcherUserName() {
            return dispatcherUserName;
        }

        public void setDispatcherUserName(String dispatcherUserName) {
            this.dispatcherUserName = dispatcherUserName;
        }

        public String getDispatcherUserPhone() {
            return dispatcherUserPhone;
        }

        public void setDispatcherUserPhone(String dispatcherUserPhone) {
            this.dispatcherUserPhone = dispatcherUserPhone;
        }

        /**
         * The order's state and creation time.
         */
        public static class ShopOrderBean {

            /**
             * Primitive int, 0 when unset.
             */
            private int orderState;
            /**
             * Kept as received text; nothing here parses or validates it.
             */
            private String createTime;

            public int getOrderState() {
                return orderState;
            }

            public void setOrderState(int orderState) {
                this.orderState = orderState;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }
        }

        /**
         * Times of the order's steps: paid, received by the store, delivery begun, arrived.
         */
        public static class ShopOrderAddressDetailBean {

            /**
             * Each step time is a separate string and is null until set; nothing here checks that
             * they are in time order.
             */
            private String payTime;
            private String receiveTime;
            private String deliveryBeginTime;
            private String arriveTime;

            public String getPayTime() {
                return payTime;
            }

            public void setPayTime(String payTime) {
                this.payTime = payTime;
            }

            public String getReceiveTime() {
                return receiveTime;
            }

            public void setReceiveTime(String receiveTime) {
                this.receiveTime = receiveTime;
            }

            public String getDeliveryBeginTime() {
                return deliveryBeginTime;
            }

            public void setDeliveryBeginTime(String deliveryBeginTime) {
                this.deliveryBeginTime = deliveryBeginTime;
            }

            public String getArriveTime() {
                return arriveTime;
            }

            public void setArriveTime(String arriveTime) {
                this.arriveTime = arriveTime;
            }
        }

        /**
         * The order's refund: state (5 done), last update, apply date and reason.
         */
        public static class RefundOrderBean {

            /**
             * Primitive int, so an unset state reads 0, which differs from the finished value 5.
             */
            private int refundState;
            /**
             * Update time and apply date are separate fields held as text, so the latest change
             * can differ from the apply date.
             */
            private String updateTime;
            private String applyDate;
            /**
             * Free text as received.
             */
            private String refundReason;

            public int getRefundState() {
                return refundState;
            }

            public void setRefundState(int refundState) {
                this.refundState = refundState;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public String getApplyDate() {
                return applyDate;
            }

            public void setApplyDate(String applyDate) {
                this.applyDate = applyDate;
            }

            public String getRefundReason() {
                return refundReason;
            }

            public void setRefundReason(String refundReason) {
                this.refundReason = refundReason;
            }
        }
    }
}
