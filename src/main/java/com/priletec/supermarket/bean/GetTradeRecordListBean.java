/*
 * Carries one page of balance trade records in the same shape as the recharge list: a page count
 * plus a list of rows. Each row here adds a trade type and a note and has no status. The classes
 * only store values, so unset object fields stay null and ints stay 0.
 */
package com.priletec.supermarket.bean;

import java.util.List;

/**
 * One page of balance trade records.
 */
public class GetTradeRecordListBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Page of records with the page count.
     */
    public static class DataBean {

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
         * One trade: type, note, finish time and amount (kept as text).
         */
        public static class ListBean {

            /**
             * The int values for kinds of trade are not named here, and 0 is also what an unset
             * field holds, so any new code value should not be 0.
             */
            private int tradeType;
            private String note;
            /**
             * The finish time is kept as text in whatever form the reply sends; nothing here
             * parses it.
             */
            private String finnshedTime;
            /**
             * The amount is text, so sums or sign checks need a parse first, and null or empty
             * text fails to parse.
             */
            private String tradeTrueAmount;

            public int getTradeType() {
                return tradeType;
            }

            public void setTradeType(int tradeType) {
                this.tradeType = tradeType;
            }

            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public String getFinnshedTime() {
                return finnshedTime;
            }

            public void setFinnshedTime(String finnshedTime) {
                this.finnshedTime = finnshedTime;
            }

            public String getTradeTrueAmount() {
                return tradeTrueAmount;
            }

            public void setTradeTrueAmount(String tradeTrueAmount) {
                this.tradeTrueAmount = tradeTrueAmount;
            }
        }
    }
}
