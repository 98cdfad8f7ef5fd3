package com.priletec.supermarket.bean;

import java.util.List;

/**
 * Reply to placing the order: the ids of the orders made, their price and the pay state.
 */
public class SubmitOrderToSeverBean extends BaseBean {

    /**
     * Stays null until setData is called; check it before reading orderIds, price or state.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Orders made (one per store), total price and state ("CASHCOUPON" when only coupons pay).
     */
    public static class DataBean {

        /**
         * One id per store order, so a cart spanning stores yields several ids.
         */
        private List<String> orderIds;
        /**
         * Price is kept as the string sent; parse it before doing any sums.
         */
        private String price;
        private String state;

        public List<String> getOrderIds() {
            return orderIds;
        }

        public void setOrderIds(List<String> orderIds) {
            this.orderIds = orderIds;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
