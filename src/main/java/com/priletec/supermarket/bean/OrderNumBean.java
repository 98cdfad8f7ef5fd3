package com.priletec.supermarket.bean;

import java.util.List;

/**
 * Count of the user's orders per order state, for the badges of the mine page.
 */
public class OrderNumBean extends BaseBean {

    /**
     * Nothing here fixes the order of the list, so look each state up by orderState rather than by
     * position.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Order state (1 to 5) and the number of orders in it.
     */
    public static class DataBean {

        /**
         * Stays 0 when not set, which is outside the 1 to 5 range.
         */
        private int orderState;
        private int orderSum;

        public int getOrderState() {
            return orderState;
        }

        public void setOrderState(int orderState) {
            this.orderState = orderState;
        }

        public int getOrderSum() {
            return orderSum;
        }

        public void setOrderSum(int orderSum) {
            this.orderSum = orderSum;
        }
    }
}
