/*
 * Carries one page of commission records: a DataBean holding a list of ListBean rows plus a flag
 * telling whether more pages exist. Every value except that flag is a string that is stored and
 * returned unchanged, so the caller must format or parse amounts and times itself.
 */
package com.priletec.supermarket.bean;

import java.util.List;

/**
 * Reply listing commission records of one type (settled or not), a page at a time.
 */
public class SelectMyCommissionListBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One page of records and whether another page follows.
     */
    public static class DataBean {

        /**
         * A primitive, so it reads false until setHasNextPage(true) is called; a page whose flag
         * was never set looks like the last page.
         */
        private boolean hasNextPage;
        private List<ListBean> list;

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

        /**
         * Returns the same list instance that was set, or null when none was; an empty list and
         * null both mean no rows but need different checks.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One commission record: the promoted user, the order, the amount and the time.
         */
        public static class ListBean {

            private String nickname;
            private String orderNo;
            private String commission;
            private String createTime;
            /**
             * Free text with no fixed set of values in this class; nothing ties it to the record
             * type that was requested.
             */
            private String settlementStatus;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getOrderNo() {
                return orderNo;
            }

            public void setOrderNo(String orderNo) {
                this.orderNo = orderNo;
            }

            public String getCommission() {
                return commission;
            }

            public void setCommission(String commission) {
                this.commission = commission;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getSettlementStatus() {
                return settlementStatus;
            }

            public void setSettlementStatus(String settlementStatus) {
                this.settlementStatus = settlementStatus;
            }
        }
    }
}
