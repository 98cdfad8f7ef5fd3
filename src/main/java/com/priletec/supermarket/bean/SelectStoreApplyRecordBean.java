/*
 * Models one page of store check-in applications: DataBean holds the page count and a list of
 * ListBean entries. Each entry bundles three separate holders: the store name, the apply state
 * with its edit time, and the logo. Any of these holders can be null on its own, so a row that
 * shows name, state and logo has to null-check store, storeApply and logoResourceInfo separately.
 */
package com.priletec.supermarket.bean;

import java.util.List;

/**
 * Reply listing the user's store check-in applications, a page at a time.
 */
public class SelectStoreApplyRecordBean extends BaseBean {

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
         * Stays 0 until setPages is called, which a caller cannot tell apart from a reply that
         * really reports zero pages.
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
         * One application: the store, its apply state and the store logo.
         */
        public static class ListBean {

            /**
             * Three independent references per entry. Setting one leaves the others null, and no
             * method here checks that all three are present.
             */
            private StoreBean store;
            private StoreApplyBean storeApply;
            private LogoResourceInfoBean logoResourceInfo;

            public StoreBean getStore() {
                return store;
            }

            public void setStore(StoreBean store) {
                this.store = store;
            }

            public StoreApplyBean getStoreApply() {
                return storeApply;
            }

            public void setStoreApply(StoreApplyBean storeApply) {
                this.storeApply = storeApply;
            }

            public LogoResourceInfoBean getLogoResourceInfo() {
                return logoResourceInfo;
            }

            public void setLogoResourceInfo(LogoResourceInfoBean logoResourceInfo) {
                this.logoResourceInfo = logoResourceInfo;
            }

            /**
             * Store record.
             */
            public static class StoreBean {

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
            public static class StoreApplyBean {

                /**
                 * Compared as text, so "1" matches but " 1" with a space does not, and any value
                 * outside the four listed ones is stored as given.
                 */
                private String state;
                private String updateTime;

                public String getState() {
                    return state;
                }

                public void setState(String state) {
                    this.state = state;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }
            }

            /**
             * Store logo.
             */
            public static class LogoResourceInfoBean {

                /**
                 * This is the only picture field mapped; the logo holder has no size or other
                 * fields of its own.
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
