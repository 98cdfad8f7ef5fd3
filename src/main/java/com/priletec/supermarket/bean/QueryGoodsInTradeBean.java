/*
 * Holds one page of a paged goods search inside a trade area. The data object gives the page
 * count, the current page number and that page's goods. Each goods carries one picture record,
 * names, an introduction, counts and prices, all as text apart from the picture. Nothing here
 * fetches or merges pages; each reply stands alone, so a list that loads more must append each
 * page itself.
 */
package com.priletec.supermarket.bean;

import java.util.List;

/**
 * One page of goods found in a trade area.
 */
public class QueryGoodsInTradeBean extends BaseBean {

    /**
     * Null until set.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Page count, current page and the goods.
     */
    public static class DataBean {

        /**
         * Both are ints that read 0 when unset. With pages 0, a loop that runs while pageNum <
         * pages stops at once, and with pageNum 3 of pages 3 no further page is requested.
         */
        private int pages;
        private int pageNum;
        /**
         * Null when not set; holds only this page's goods.
         */
        private List<ListBean> list;

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One goods: picture, store, name, introduction, monthly sales, collect count and prices.
         */
        public static class ListBean {

            private String id;
            /**
             * Null when not set; check it before reading urlFrameCapture.
             */
            private GoodsImageInfoBean goodsImageInfo;
            private String storeName;
            private String goodsName;
            private String goodsIntroduce;
            /**
             * Counts arrive as text, shown as received; parse them before any arithmetic.
             */
            private String monthSellNum;
            private String collectNum;
            /**
             * Both prices are text, so compare them only after parsing: as strings, "9.50" ranks
             * above "10.00".
             */
            private String goodsPrice;
            private String goodsPromotionPrice;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public GoodsImageInfoBean getGoodsImageInfo() {
                return goodsImageInfo;
            }

            public void setGoodsImageInfo(GoodsImageInfoBean goodsImageInfo) {
                this.goodsImageInfo = goodsImageInfo;
            }

            public String getStoreName() {
                return storeName;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getGoodsIntroduce() {
                return goodsIntroduce;
            }

            public void setGoodsIntroduce(String goodsIntroduce) {
                this.goodsIntroduce = goodsIntroduce;
            }

            public String getMonthSellNum() {
                return monthSellNum;
            }

            public void setMonthSellNum(String monthSellNum) {
                this.monthSellNum = monthSellNum;
            }

            public String getCollectNum() {
                return collectNum;
            }

            public void setCollectNum(String collectNum) {
                this.collectNum = collectNum;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public void setGoodsPrice(String goodsPrice) {
                this.goodsPrice = goodsPrice;
            }

            public String getGoodsPromotionPrice() {
                return goodsPromotionPrice;
            }

            public void setGoodsPromotionPrice(String goodsPromotionPrice) {
                this.goodsPromotionPrice = goodsPromotionPrice;
            }

            /**
             * Image resource; urlFrameCapture is the picture address.
             */
            public static class GoodsImageInfoBean {

                /**
                 * The single picture address; null when not set.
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
