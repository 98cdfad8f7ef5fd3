/*
 * Builds the body sent to ask for orders: the constructor fixes the state tab and a page holder,
 * and the page holder is filled through its setters. Because an explicit constructor is declared,
 * the outer class has no no-argument constructor, while PageInfoBean keeps the implicit one.
 */
package com.priletec.supermarket.bean;

/**
 * Request body of the order list: the order state tab and the page wanted.
 */
public class MineOrderRequestBean {

    private String orderType;
    private PageInfoBean pageInfo;

    public MineOrderRequestBean(String orderType, PageInfoBean pageInfo) {
        this.orderType = orderType;
        this.pageInfo = pageInfo;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    /**
     * Page number and page size, sent as text.
     */
    public static class PageInfoBean {

        /**
         * Both are text, so a page number goes in as "1" rather than 1, and no range is checked.
         */
        private String pageNum;
        private String pageSize;

        public String getPageNum() {
            return pageNum;
        }

        public void setPageNum(String pageNum) {
            this.pageNum = pageNum;
        }

        public String getPageSize() {
            return pageSize;
        }

        public void setPageSize(String pageSize) {
            this.pageSize = pageSize;
        }
    }
}
