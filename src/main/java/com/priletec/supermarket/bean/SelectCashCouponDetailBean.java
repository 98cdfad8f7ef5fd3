/*
 * Holds one page of the records of a single cash coupon. The outer bean adds a DataBean to what
 * BaseBean carries, and DataBean keeps the page count and a list of ListBean records of five
 * strings each. Nothing here filters, sorts or checks the records.
 */
package com.priletec.supermarket.bean;

import java.util.List;

/**
 * Reply listing the records of one cash coupon, a page at a time.
 */
public class SelectCashCouponDetailBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One page of records and the page count.
     */
    public static class DataBean {

        /**
         * Only the page count is kept, with no current-page field, and it reads 0 when never set.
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
         * One record: "RECHARGE" (associatedNo is the code) or a spend (associatedNo is the order).
         */
        public static class ListBean {

            /**
             * Free text, so testing it against "RECHARGE" needs equals, because == on two equal
             * strings may be false.
             */
            private String type;
            private String remarks;
            private String happenTime;
            /**
             * Kept as text with no sign or unit applied here, so any arithmetic on it starts by
             * parsing it.
             */
            private String balance;
            private String associatedNo;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public String getHappenTime() {
                return happenTime;
            }

            public void setHappenTime(String happenTime) {
                this.happenTime = happenTime;
            }

            public String getBalance() {
                return balance;
            }

            public void setBalance(String balance) {
                this.balance = balance;
            }

            public String getAssociatedNo() {
                return associatedNo;
            }

            public void setAssociatedNo(String associatedNo) {
                this.associatedNo = associatedNo;
            }
        }
    }
}
