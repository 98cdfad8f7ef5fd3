/*
 * Holds one page of the user's cash coupons as nested plain holders. The outer bean adds a
 * DataBean to what BaseBean carries. DataBean keeps the current page, the page count and a list of
 * ListBean. Each ListBean gives a coupon id, a store id and name, a balance and an optional
 * StoreLogoBean. Values pass through the setters and getters with no checks.
 */
package com.priletec.supermarket.bean;

import java.util.List;

/**
 * Reply listing the user's cash coupons, one per store, a page at a time.
 */
public class SelectCashCouponBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One page of coupons with paging numbers.
     */
    public static class DataBean {

        /**
         * Both ints stay 0 when never set, so a reply missing them reads as page 0 of 0 rather
         * than failing.
         */
        private int pageNum;
        private int pages;
        /**
         * The list reference is stored and returned as given, and it is null, not empty, when
         * never set.
         */
        private List<ListBean> list;

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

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
         * Coupon balance held for one store.
         */
        public static class ListBean {

            /**
             * cashCouponId and storeId are separate text fields, so the coupon and its store are
             * reached by different ids.
             */
            private String cashCouponId;
            private String storeId;
            private String storeName;
            /**
             * The balance is text, so adding balances across stores means parsing each one, and
             * new BigDecimal(balance) throws on null or non-numeric text.
             */
            private String balance;
            private StoreLogoBean storeLogo;

            public String getCashCouponId() {
                return cashCouponId;
            }

            public void setCashCouponId(String cashCouponId) {
                this.cashCouponId = cashCouponId;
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

            public String getBalance() {
                return balance;
            }

            public void setBalance(String balance) {
                this.balance = balance;
            }

            public StoreLogoBean getStoreLogo() {
                return storeLogo;
            }

            public void setStoreLogo(StoreLogoBean storeLogo) {
                this.storeLogo = storeLogo;
            }

            /**
             * Store logo.
             */
            public static class StoreLogoBean {

                private String urlFrameCapture;

                public String getUrlFrameCapture() {
                    return urlFrameCapture;
                }

                public void setUrlFrameCapture(String urlFrameCapture) {
                    this.urlFrameCapture = urlFrameCapture;
                }
            }
        }
    }
}
