/*
 * Builds the body of a request for a page of the user's coupons. The caller sets the page number
 * and size in a PageInfoBean, plus a state text and a user id, either through the three-argument
 * constructor or through the empty one followed by setters. It extends nothing, so it carries no
 * shared reply envelope.
 */
package com.priletec.supermarket.bean;

/**
 * Request body for a page of the user's discount coupons; state is "0" unused, "1" used, "2"
 * overdue.
 */
public class CoupouRequestBean {

    private PageInfoBean pageInfo;
    /**
     * The state is text, not an int, so it must be set as the exact string, for example "1" and
     * not the number 1.
     */
    private String state;
    private String userId;

    public CoupouRequestBean() {
    }

    public CoupouRequestBean(PageInfoBean pageInfo, String state, String userId) {
        this.pageInfo = pageInfo;
        this.state = state;
        this.userId = userId;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Page number and size.
     */
    public static class PageInfoBean {

        /**
         * Both values default to 0 when never set, so a request built with the empty constructor
         * and no setter calls asks for page 0 with size 0.
         */
        private int pageNum;
        private int pageSize;

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }
    }
}
