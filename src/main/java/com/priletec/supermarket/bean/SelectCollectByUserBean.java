/*
 * Holds the stores the user collected as nested plain holders. The outer bean adds a DataBean to
 * what BaseBean carries, and DataBean keeps a list of ListBean with no paging numbers. Each
 * ListBean gives a store's id, name, score, sales, prices and a list of pictures. Values pass
 * through the setters and getters unchanged.
 */
package com.priletec.supermarket.bean;

import java.util.List;

/**
 * Reply listing the stores the user collected.
 */
public class SelectCollectByUserBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The collected stores.
     */
    public static class DataBean {

        /**
         * Null, not empty, when never set; the getter returns the stored reference itself, not a
         * copy.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One collected store with its pictures, score, sales and prices.
         */
        public static class ListBean {

            private String id;
            private String name;
            /**
             * Score and monthly sales are text here, while QueryShopInTradeBean keeps sales as an
             * int, so the two replies do not share one type for that value.
             */
            private String score;
            private String monthlySales;
            /**
             * Both prices are text; comparing "5" with "20" as strings puts "5" after "20", so
             * parse them before ordering.
             */
            private String originPrice;
            private String minDeliveryFee;
            /**
             * Null when never set, and possibly empty; get(0) on an empty list throws
             * IndexOutOfBoundsException, so check the size before taking the first picture.
             */
            private List<ResourceInfosBean> resourceInfos;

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

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getMonthlySales() {
                return monthlySales;
            }

            public void setMonthlySales(String monthlySales) {
                this.monthlySales = monthlySales;
            }

            public String getOriginPrice() {
                return originPrice;
            }

            public void setOriginPrice(String originPrice) {
                this.originPrice = originPrice;
            }

            public String getMinDeliveryFee() {
                return minDeliveryFee;
            }

            public void setMinDeliveryFee(String minDeliveryFee) {
                this.minDeliveryFee = minDeliveryFee;
            }

            public List<ResourceInfosBean> getResourceInfos() {
                return resourceInfos;
            }

            public void setResourceInfos(List<ResourceInfosBean> resourceInfos) {
                this.resourceInfos = resourceInfos;
            }

            /**
             * A picture of the store; the first one is shown.
             */
            public static class ResourceInfosBean {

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
