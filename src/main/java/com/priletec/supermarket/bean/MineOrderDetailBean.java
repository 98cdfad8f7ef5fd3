/*
 * Holds the reply for one order's detail: a single data object with the store, state codes and
 * state text, and the fee, discount, weight, count and amount. It also has the delivery address,
 * receiver and sender details, creation time, payment type, buyer notes and the goods lines. Money
 * and count fields are text here, unlike the int and double forms in the order list holder. The
 * goods-line type extends the list holder's, so it shares its fields and is Serializable, while
 * the detail wrapper itself is not.
 */
package com.priletec.supermarket.bean;

import java.util.List;

/**
 * Detail of one of the user's orders.
 */
public class MineOrderDetailBean extends BaseBean {

    /**
     * Null until set; check it before reading any order field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The order: store, states, amounts as text, address, receiver, delivery type (1 store, 2 trade
     * area), times, payment and goods.
     */
    public static class DataBean {

        private String storeName;
        private String orderId;
        /**
         * An int code, 0 when unset, kept apart from the text state; nothing here keeps the two in
         * step.
         */
        private int orderState;
        private String state;
        /**
         * An int that defaults to 0 when absent, so absence and a 0 code look alike.
         */
        private int evaluationState;
        /**
         * The fee, discount, weight, count and amount fields are all text. Parse them before any
         * arithmetic, for example Double.parseDouble on "5.00" gives 5.0, and a null value makes
         * the parse throw.
         */
        private String deliveryFee;
        private String discountAmount;
        private String weightSum;
        private String goodsSum;
        private String orderAmount;
        /**
         * May be null when no address is given; read the address only after a null check.
         */
        private LocationBean location;
        private String receiverName;
        private String receiverPhone;
        /**
         * An int, so an unset value reads as 0, which is neither delivery code; branch on it with
         * a default case.
         */
        private int deliveryBossType;
        /**
         * Time kept as the given text; no format is enforced here.
         */
        private String createDate;
        private String paymentType;
        private String buyerNotes;
        private String senderPhone;
        /**
         * Elements carry the list holder's fields, including a picture whose type is the list
         * holder's picture class rather than one declared in this file.
         */
        private List<ShopOrderGoodsDetailsListBean> shopOrderGoodsDetailsList;

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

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

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public int getEvaluationState() {
            return evaluationState;
        }

        public void setEvaluationState(int evaluationState) {
            this.evaluationState = evaluationState;
        }

        public String getDeliveryFee() {
            return deliveryFee;
        }

        public void setDeliveryFee(String deliveryFee) {
            this.deliveryFee = deliveryFee;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(String discountAmount) {
            this.discountAmount = discountAmount;
        }

        public String getWeightSum() {
            return weightSum;
        }

        public void setWeightSum(String weightSum) {
            this.weightSum = weightSum;
        }

        public String getGoodsSum() {
            return goodsSum;
        }

        public void setGoodsSum(String goodsSum) {
            this.goodsSum = goodsSum;
        }

        public String getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(String orderAmount) {
            this.orderAmount = orderAmount;
        }

        public LocationBean getLocation() {
            return location;
        }

        public void setLocation(LocationBean location) {
            this.location = location;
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

        public int getDeliveryBossType() {
            return deliveryBossType;
        }

        public void setDeliveryBossType(int deliveryBossType) {
            this.deliveryBossType = deliveryBossType;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getPaymentType() {
            return paymentType;
        }

        public void setPaymentType(String paymentType) {
            this.paymentType = paymentType;
        }

        public String getBuyerNotes() {
            return buyerNotes;
        }

        public void setBuyerNotes(String buyerNotes) {
            this.buyerNotes = buyerNotes;
        }

        public String getSenderPhone() {
            return senderPhone;
        }

        public void setSenderPhone(String senderPhone) {
            this.senderPhone = senderPhone;
        }

        public List<ShopOrderGoodsDetailsListBean> getShopOrderGoodsDetailsList() {
            return shopOrderGoodsDetailsList;
        }

        public void setShopOrderGoodsDetailsList(List<ShopOrderGoodsDetailsListBean> shopOrderGoodsDetailsList) {
            this.shopOrderGoodsDetailsList = shopOrderGoodsDetailsList;
        }

        /**
         * Delivery address of the order.
         */
        public static class LocationBean {

            /**
             * The location's single text field, stored as given with no check.
             */
            private String address;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }
        }

        /**
         * One goods line of the order; id is the order goods id.
         */
        public static class ShopOrderGoodsDetailsListBean
                extends MineOrderBean.DataBean.ListBean.ShopOrderGoodsDetailsListBean {
        }
    }
}
