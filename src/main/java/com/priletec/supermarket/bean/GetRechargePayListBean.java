/*
 * Carries one page of recharge records: the reply wraps a DataBean holding the page count and a
 * list of ListBean rows. There is no page number field, so the caller must track which page it
 * asked for.
 */
package com.priletec.supermarket.bean;

import java.util.List;

/**
 * One page of balance recharge records.
 */
public class GetRechargePayListBean extends BaseBean {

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

        /**
         * Reads as 0 when the reply leaves it out.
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
         * One recharge: status 1 succeeded, 2 failed, 3 in progress; amount kept as text.
         */
        public static class ListBean {

            /**
             * Values other than the three listed have no meaning given here, and 0 is also what an
             * unset field holds.
             */
            private int status;
            private String finnshedTime;
            /**
             * The amount is text, so a total over rows needs each amount parsed first; for example
             * 10.00 and 5.50 parse and sum to 15.50.
             */
            private String tradeTrueAmount;

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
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
