/*
 * Maps one page of the nearby store reply: data holds the rows plus hasNextPage, and each row
 * nests a logo and a store object beside its own delivery type, distance, score and fee.
 * hasNextPage is the only paging signal in the reply; it defaults to false, so a reply without it
 * reads as the last page.
 */
package com.priletec.supermarket.bean;

import java.util.List;

/**
 * One page of nearby stores (communities) to choose from.
 */
public class ChooseCommunityBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Page of stores; hasNextPage tells whether more pages follow.
     */
    public static class DataBean {

        /**
         * Null when the reply has no rows; an empty page and a missing list both leave nothing to
         * add.
         */
        private List<ListBean> list;
        private boolean hasNextPage;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public boolean isHasNextPage() {
            return hasNextPage;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

        /**
         * One store row: logo, store, delivery type (1 merchant, 2 trade area), distance in km,
         * score on a ten-point scale and minimum delivery fee, the numbers kept as text.
         */
        public static class ListBean {

            /**
             * Null when the store has no logo, and the nested URL can also be null.
             */
            private ResourceLogoInfoBean resourceLogoInfo;
            private StoreBean store;
            /**
             * 0 when absent, which matches neither 1 nor 2.
             */
            private int deliveryBossType;
            /**
             * Distance, score and fee arrive as strings, so they are shown as sent or parsed by
             * the reader; "1.2" means 1.2 km and a score of "8" sits on the ten-point scale.
             */
            private String distance;
            private String storeScore;
            private String minDeliveryFee;

            public ResourceLogoInfoBean getResourceLogoInfo() {
                return resourceLogoInfo;
            }

            public void setResourceLogoInfo(ResourceLogoInfoBean resourceLogoInfo) {
                this.resourceLogoInfo = resourceLogoInfo;
            }

            public StoreBean getStore() {
                return store;
            }

            public void setStore(StoreBean store) {
                this.store = store;
            }

            public int getDeliveryBossType() {
                return deliveryBossType;
            }

            public void setDeliveryBossType(int deliveryBossType) {
                this.deliveryBossType = deliveryBossType;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public String getStoreScore() {
                return storeScore;
            }

            public void setStoreScore(String storeScore) {
                this.storeScore = storeScore;
            }

            public String getMinDeliveryFee() {
                return minDeliveryFee;
            }

            public void setMinDeliveryFee(String minDeliveryFee) {
                this.minDeliveryFee = minDeliveryFee;
            }

            /**
             * Store logo picture.
             */
            public static class ResourceLogoInfoBean {

                private String urlFrameCapture;

                public String getUrlFrameCapture() {
                    return urlFrameCapture;
                }

                public void setUrlFrameCapture(String urlFrameCapture) {
                    this.urlFrameCapture = urlFrameCapture;
                }
            }

            /**
             * The store; storeType 22 web shop, 23 physical shop, 24 direct shop, 33 member shop.
             */
            public static class StoreBean {

                /**
                 * Store id kept as text, so it is compared with equals, not ==.
                 */
                private String id;
                private String name;
                /**
                 * 0 when absent, which is none of the listed codes 22, 23, 24 or 33.
                 */
                private int storeType;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public int getStoreType() {
                    return storeType;
                }

                public void setStoreType(int storeType) {
                    this.storeType = storeType;
                }
            }
        }
    }
}
