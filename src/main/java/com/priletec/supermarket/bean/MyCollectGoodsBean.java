/*
 * Holds a reply listing the goods the user collected: a data object wraps a list, and each entry
 * has pictures, a name, monthly sales, a price and the goods id. Every value is text or a list of
 * text holders, kept as given with no parsing or checking.
 */
package com.priletec.supermarket.bean;

import java.util.List;

/**
 * The goods the user has collected.
 */
public class MyCollectGoodsBean extends BaseBean {

    /**
     * Null until set; check it and its list before iterating.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The collected goods list.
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
         * One collected goods: pictures, name, monthly sales, price and goods id.
         */
        public static class ListBean {

            /**
             * The same list object is stored and returned; it may be null or empty, so check its
             * size before reading element 0.
             */
            private List<ResourceInfosBean> resourceInfos;
            private String goodsName;
            /**
             * Text, not a count; parse it before sorting by sales, since comparing the strings
             * orders "9" after "10".
             */
            private String monthlySales;
            /**
             * Text here, while store goods rows hold the price as a double; convert with
             * Double.parseDouble before arithmetic, which throws on null or non-numeric text.
             */
            private String goodsPrice;
            /**
             * The goods id is text; compare ids with equals, since == tests object identity for
             * strings.
             */
            private String goodsId;

            public List<ResourceInfosBean> getResourceInfos() {
                return resourceInfos;
            }

            public void setResourceInfos(List<ResourceInfosBean> resourceInfos) {
                this.resourceInfos = resourceInfos;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getMonthlySales() {
                return monthlySales;
            }

            public void setMonthlySales(String monthlySales) {
                this.monthlySales = monthlySales;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public void setGoodsPrice(String goodsPrice) {
                this.goodsPrice = goodsPrice;
            }

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            /**
             * Image resource; urlFrameCapture is the picture address.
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
