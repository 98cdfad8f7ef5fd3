/*
 * Holds the detail of one refund as an outer bean with a single DataBean of four strings. The
 * strings pass through the setters and getters with no checks or conversion.
 */
package com.priletec.supermarket.bean;

/**
 * Detail of an order's refund.
 */
public class RefundDetailsBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Refunded amount as text, payment type the money goes back to, finish time and apply date.
     */
    public static class DataBean {

        /**
         * The amount is text, so any sum or comparison needs parsing first; it stays null when
         * never set.
         */
        private String refundAmount;
        private String paymentType;
        /**
         * The field, getFinnshedTime and setFinnshedTime share this spelling, so a rename must
         * cover all three together.
         */
        private String finnshedTime;
        private String applyDate;

        public String getRefundAmount() {
            return refundAmount;
        }

        public void setRefundAmount(String refundAmount) {
            this.refundAmount = refundAmount;
        }

        public String getPaymentType() {
            return paymentType;
        }

        public void setPaymentType(String paymentType) {
            this.paymentType = paymentType;
        }

        public String getFinnshedTime() {
            return finnshedTime;
        }

        public void setFinnshedTime(String finnshedTime) {
            this.finnshedTime = finnshedTime;
        }

        public String getApplyDate() {
            return applyDate;
        }

        public void setApplyDate(String applyDate) {
            this.applyDate = applyDate;
        }
    }
}
