/*
 * Holds a reply listing the user's coupons: a data object wraps a list, and each coupon carries
 * its amount, spending threshold, validity window and the store it belongs to. All coupon values
 * are plain text stored as given. Nothing here parses amounts or times, compares dates or decides
 * whether a coupon can be used.
 */
package com.priletec.supermarket.bean;

import java.util.List;

/**
 * The user's coupons of one state (unused, used or overdue).
 */
public class MineCouponBean extends BaseBean {

    /**
     * Null until set; callers check it and its list before iterating.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The coupon list.
     */
    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One coupon: amount, threshold, validity (yyyy-MM-dd'T'hh:mm:ss) and the store it is for.
         */
        public static class ListBean {

            /**
             * Text amounts; parse as decimals before comparing money against useCondition, since
             * comparing the strings directly orders "9" after "10".
             */
            private String money;
            private String useCondition;
            /**
             * Both times are text; to test validity a caller must parse them with the stated
             * pattern, and a null or malformed value makes such a parse fail.
             */
            private String beginTime;
            private String endTime;
            /**
             * The id identifies the store and the name is for display; they are set independently
             * and never checked against each other.
             */
            private String storeId;
            private String storeName;

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getUseCondition() {
                return useCondition;
            }

            public void setUseCondition(String useCondition) {
                this.useCondition = useCondition;
            }

            public String getBeginTime() {
                return beginTime;
            }

            public void setBeginTime(String beginTime) {
                this.beginTime = beginTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public void setEndTime(String endTime) {
                this.endTime = endTime;
            }

            public String getStoreId() {
                return storeId;
            }

            public void setStoreId(String storeId) {
                this.storeId = storeId;
            }

            public String getStoreName() {
                return storeName;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }
        }
    }
}
