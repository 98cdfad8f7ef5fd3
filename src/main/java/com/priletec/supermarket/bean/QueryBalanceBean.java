/*
 * Wraps the wallet balance reply in a single data object whose three values are all strings.
 */
package com.priletec.supermarket.bean;

/**
 * The user's wallet balance.
 */
public class QueryBalanceBean extends BaseBean {

    /**
     * Null until set.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Balance, pay password set flag ("0" not set) and the withdrawal rate.
     */
    public static class DataBean {

        /**
         * Balance and rate are text, so they must be parsed before use in arithmetic; a null or
         * malformed value makes parsing fail.
         */
        private String balance;
        /**
         * String flag, so test it with equals("0") rather than as a boolean.
         */
        private String isSet;
        private String rate;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getIsSet() {
            return isSet;
        }

        public void setIsSet(String isSet) {
            this.isSet = isSet;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }
    }
}
