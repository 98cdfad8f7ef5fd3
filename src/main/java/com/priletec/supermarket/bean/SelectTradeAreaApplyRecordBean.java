/*
 * Models one page of trade area applications with the same shape as the store application reply:
 * DataBean holds the page count and ListBean entries, each bundling the area name, the apply state
 * with its edit time, and a logo. Its nested types are distinct classes from those of the store
 * reply, so one cannot be passed where the other is expected even though the fields match, apart
 * from the state being named applyState here.
 */
package com.priletec.supermarket.bean;

import java.util.List;

/**
 * Reply listing the user's trade area (circle master) applications, a page at a time.
 */
public class SelectTradeAreaApplyRecordBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * One page of applications and the page count.
     */
    public static class DataBean {

        /**
         * Stays 0 until setPages is called, and no check ties it to the size of the list.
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
         * One application: the trade area, its apply state and the logo.
         */
        public static class ListBean {

            /**
             * Each of the three references is set separately and may be null, so a row needs all
             * three checked before it reads the name, state or picture.
             */
            private TradeAreaBean tradeArea;
            private TradeAreaApplyBean tradeAreaApply;
            private LogoResourceInfoBean logoResourceInfo;

            public TradeAreaBean getTradeArea() {
                return tradeArea;
            }

            public void setTradeArea(TradeAreaBean tradeArea) {
                this.tradeArea = tradeArea;
            }

            public TradeAreaApplyBean getTradeAreaApply() {
                return tradeAreaApply;
            }

            public void setTradeAreaApply(TradeAreaApplyBean tradeAreaApply) {
                this.tradeAreaApply = tradeAreaApply;
            }

            public LogoResourceInfoBean getLogoResourceInfo() {
                return logoResourceInfo;
            }

            public void setLogoResourceInfo(LogoResourceInfoBean logoResourceInfo) {
                this.logoResourceInfo = logoResourceInfo;
            }

            /**
             * Trade area record.
             */
            public static class TradeAreaBean {

                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }

            /**
             * Apply state ("0" pending, "1" passed, "2" refused, "3" done) and last edit time.
             */
            public static class TradeAreaApplyBean {

                /**
                 * Named applyState here but state in the store reply, so shared display code must
                 * read each one through its own getter. Values are compared as text, not as
                 * numbers.
                 */
                private String applyState;
                private String updateTime;

                public String getApplyState() {
                    return applyState;
                }

                public void setApplyState(String applyState) {
                    this.applyState = applyState;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }
            }

            /**
             * Logo of the application.
             */
            public static class LogoResourceInfoBean {

                /**
                 * This is the only picture field mapped; getUrlFrameCapture returns null when it
                 * was never set.
                 */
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
