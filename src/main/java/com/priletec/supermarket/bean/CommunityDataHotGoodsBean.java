/*
 * Holds a reply carrying one page of hot goods. The outer bean wraps a DataBean, which carries the
 * page number, the page count and a list of ListBean cards, and each card pairs a picture holder
 * with a goods record. Nothing here computes anything: every class only stores what its setters
 * receive, so an object field that is never set stays null and an int stays 0. A reader goes from
 * data to list, then to each card's goods and resourceMasterInfo, and must check each step for
 * null.
 */
package com.priletec.supermarket.bean;

import java.util.List;

/**
 * One page of the hot goods shown on the community home page.
 */
public class CommunityDataHotGoodsBean extends BaseBean {

    /**
     * Null until set, and the page number, the page count and the cards all hang under it, so code
     * must check it before reaching any of them.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Page of hot goods with the page number and page count.
     */
    public static class DataBean {

        /**
         * Both ints default to 0 when never set, so a reply that leaves them out reads as page 0
         * of 0 pages.
         */
        private int pageNum;
        private int pages;
        /**
         * May be null or empty; these are two different values, and callers iterating the cards
         * must handle both.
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
         * One hot goods card: picture and goods.
         */
        public static class ListBean {

            /**
             * Either field may be null on a given card, because the picture and the goods are
             * stored independently and nothing here ties a picture to a goods id.
             */
            private ResourceMasterInfoBean resourceMasterInfo;
            private GoodsBean goods;

            public ResourceMasterInfoBean getResourceMasterInfo() {
                return resourceMasterInfo;
            }

            public void setResourceMasterInfo(ResourceMasterInfoBean resourceMasterInfo) {
                this.resourceMasterInfo = resourceMasterInfo;
            }

            public GoodsBean getGoods() {
                return goods;
            }

            public void setGoods(GoodsBean goods) {
                this.goods = goods;
            }

            /**
             * Main picture of the goods.
             */
            public static class ResourceMasterInfoBean {

                /**
                 * Unlike the advert picture classes, which hold urlFrameCapture, this holder
                 * stores urlToken as plain text, and nothing here builds an address from it.
                 */
                private String urlToken;

                public String getUrlToken() {
                    return urlToken;
                }

                public void setUrlToken(String urlToken) {
                    this.urlToken = urlToken;
                }
            }

            /**
             * The goods; prices kept as text.
             */
            public static class GoodsBean {

                private String id;
                private String goodsName;
                private String goodsUnit;
                /**
                 * Both prices are strings, so comparing or adding them needs parsing first; text
                 * such as 12.50 parses, while null or empty text makes the parse fail.
                 */
                private String goodsPromotionPrice;
                private String goodsMarketPrice;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }

                public String getGoodsUnit() {
                    return goodsUnit;
                }

                public void setGoodsUnit(String goodsUnit) {
                    this.goodsUnit = goodsUnit;
                }

                public String getGoodsPromotionPrice() {
                    return goodsPromotionPrice;
                }

                public void setGoodsPromotionPrice(String goodsPromotionPrice) {
                    this.goodsPromotionPrice = goodsPromotionPrice;
                }

                public String getGoodsMarketPrice() {
                    return goodsMarketPrice;
                }

                public void setGoodsMarketPrice(String goodsMarketPrice) {
                    this.goodsMarketPrice = goodsMarketPrice;
                }
            }
        }
    }
}
