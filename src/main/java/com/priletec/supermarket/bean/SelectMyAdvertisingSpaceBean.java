/*
 * Holds the personal centre banner reply as a chain of nested holders: the top-level bean carries
 * one DataBean, which carries a list of entries, each pairing an AdvertisingBean with a
 * ResourceInfoBean. The levels declared here hold only fields with getters and setters and use the
 * implicit constructors. A reader walks data, then appAdvertisingVoList, then advertising or
 * resourceInfo, and must null-check each step, because an unset reference field stays null.
 */
package com.priletec.supermarket.bean;

import java.util.List;

/**
 * Reply with the adverts of the personal centre banner.
 */
public class SelectMyAdvertisingSpaceBean extends BaseBean {

    /**
     * Null until setData is called, and nothing here supplies a default, so
     * getData().getAppAdvertisingVoList() throws NullPointerException when data was never set.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The adverts of the space.
     */
    public static class DataBean {

        private List<AppAdvertisingVoListBean> appAdvertisingVoList;

        /**
         * Returns the stored list itself, not a copy, so any change a caller makes to it is seen
         * by every other holder of this bean.
         */
        public List<AppAdvertisingVoListBean> getAppAdvertisingVoList() {
            return appAdvertisingVoList;
        }

        public void setAppAdvertisingVoList(List<AppAdvertisingVoListBean> appAdvertisingVoList) {
            this.appAdvertisingVoList = appAdvertisingVoList;
        }

        /**
         * One advert and its picture.
         */
        public static class AppAdvertisingVoListBean {

            private AdvertisingBean advertising;
            /**
             * The picture type declares no members of its own. Its fields and accessors are
             * exactly those of QueryGoodsDetailBean.DataBean.ResourceSecondaryInfoListBean, so
             * changing that class changes this one as well.
             */
            private ResourceInfoBean resourceInfo;

            public AdvertisingBean getAdvertising() {
                return advertising;
            }

            public void setAdvertising(AdvertisingBean advertising) {
                this.advertising = advertising;
            }

            public ResourceInfoBean getResourceInfo() {
                return resourceInfo;
            }

            public void setResourceInfo(ResourceInfoBean resourceInfo) {
                this.resourceInfo = resourceInfo;
            }

            /**
             * Where the advert leads: target type, link, target id and template.
             */
            public static class AdvertisingBean {

                private String title;
                /**
                 * No enumeration or check limits the values of these strings, so whatever is set
                 * is returned unchanged, including null.
                 */
                private String targetType;
                private String targetUrl;
                private String urlTargetExplain;
                private String advertisingSpaceTemplate;

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getTargetType() {
                    return targetType;
                }

                public void setTargetType(String targetType) {
                    this.targetType = targetType;
                }

                public String getTargetUrl() {
                    return targetUrl;
                }

                public void setTargetUrl(String targetUrl) {
                    this.targetUrl = targetUrl;
                }

                public String getUrlTargetExplain() {
                    return urlTargetExplain;
                }

                public void setUrlTargetExplain(String urlTargetExplain) {
                    this.urlTargetExplain = urlTargetExplain;
                }

                public String getAdvertisingSpaceTemplate() {
                    return advertisingSpaceTemplate;
                }

                public void setAdvertisingSpaceTemplate(String advertisingSpaceTemplate) {
                    this.advertisingSpaceTemplate = advertisingSpaceTemplate;
                }
            }

            /**
             * Advert picture with its size in pixels as numeric strings.
             */
            public static class ResourceInfoBean
                    extends QueryGoodsDetailBean.DataBean.ResourceSecondaryInfoListBean {
            }
        }
    }
}
