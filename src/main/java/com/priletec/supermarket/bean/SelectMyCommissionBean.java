/*
 * Carries the commission summary reply: a single DataBean of three string fields, reached through
 * getData, with no logic beyond storing and returning values.
 */
package com.priletec.supermarket.bean;

/**
 * Reply with the commission summary: settled amount and settled/unsettled counts.
 */
public class SelectMyCommissionBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Summary figures as strings.
     */
    public static class DataBean {

        /**
         * An amount kept as text, so arithmetic needs parsing first, for example new
         * BigDecimal("12.50"), and the caller must handle a null or non-numeric value.
         */
        private String settledBigDecimal;
        private String settledNum;
        private String noSettledNum;

        public String getSettledBigDecimal() {
            return settledBigDecimal;
        }

        public void setSettledBigDecimal(String settledBigDecimal) {
            this.settledBigDecimal = settledBigDecimal;
        }

        public String getSettledNum() {
            return settledNum;
        }

        public void setSettledNum(String settledNum) {
            this.settledNum = settledNum;
        }

        public String getNoSettledNum() {
            return noSettledNum;
        }

        public void setNoSettledNum(String noSettledNum) {
            this.noSettledNum = noSettledNum;
        }
    }
}
