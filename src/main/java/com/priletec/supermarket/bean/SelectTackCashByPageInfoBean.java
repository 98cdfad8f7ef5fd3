/*
 * Models one page of withdrawal records: DataBean holds the page count and a list of ListBean
 * entries. Only ListBean is Serializable, so a single entry can be handed on by itself, while the
 * page and reply holders cannot be serialized.
 */
package com.priletec.supermarket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply listing the user's withdrawals, a page at a time.
 */
public class SelectTackCashByPageInfoBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One page of withdrawals and the page count.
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
         * One withdrawal (state 1 reviewing, 2 failed, 3 done); passed to its detail in an Intent.
         */
        public static class ListBean implements Serializable {

            /**
             * An int code that defaults to 0, which is none of the three documented states, so
             * code that switches on it should expect that case. Because ListBean is a static
             * nested class, serializing it writes only its own five fields and needs no reference
             * to the outer holders.
             */
            private int cashState;
            /**
             * Held as a binary double, so a value such as 0.1 is stored only approximately; format
             * it for display rather than printing the raw double.
             */
            private double cashAmount;
            /**
             * The three dates are plain strings with no enforced format, and each can be null on
             * its own.
             */
            private String cashCreateDate;
            private String cashTakeDate;
            private String payDate;

            public int getCashState() {
                return cashState;
            }

            public void setCashState(int cashState) {
                this.cashState = cashState;
            }

            public double getCashAmount() {
                return cashAmount;
            }

            public void setCashAmount(double cashAmount) {
                this.cashAmount = cashAmount;
            }

            public String getCashCreateDate() {
                return cashCreateDate;
            }

            public void setCashCreateDate(String cashCreateDate) {
                this.cashCreateDate = cashCreateDate;
            }

            public String getCashTakeDate() {
                return cashTakeDate;
            }

            public void setCashTakeDate(String cashTakeDate) {
                this.cashTakeDate = cashTakeDate;
            }

            public String getPayDate() {
                return payDate;
            }

            public void setPayDate(String payDate) {
                this.payDate = payDate;
            }
        }
    }
}
