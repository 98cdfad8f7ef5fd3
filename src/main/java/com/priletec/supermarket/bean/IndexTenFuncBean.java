/*
 * Carries the advertising spaces of one home function page as a list of DataBean entries, each
 * pairing a space, whose sort gives its position, with its list of adverts. Each advert bundles a
 * link record, an advert picture, a goods main picture, a goods record and several store and goods
 * text fields. Which of these are filled depends on the kind of advert, and the rest stay null.
 * Data runs from the list to each space, then to its adverts, then to each advert's link, pictures
 * and goods record.
 */
package com.priletec.supermarket.bean;

import java.util.List;

/**
 * Advertising spaces of a home function page (the ten entries, rob and share-exclusive pages).
 */
public class IndexTenFuncBean extends BaseBean {

    /**
     * A space's position is carried by its sort, not by its index in this list, so the first entry
     * may well have sort 3.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One advertising space and its adverts; the space sort decides where it is shown.
     */
    public static class DataBean {

        /**
         * The space and its adverts are separate fields, and a space whose advert list is null or
         * empty has nothing to show.
         */
        private AdvertisingSpaceBean advertisingSpace;
        private List<AppAdvertisingVoListBean> appAdvertisingVoList;

        public AdvertisingSpaceBean getAdvertisingSpace() {
            return advertisingSpace;
        }

        public void setAdvertisingSpace(AdvertisingSpaceBean advertisingSpace) {
            this.advertisingSpace = advertisingSpace;
        }

        public List<AppAdvertisingVoListBean> getAppAdvertisingVoList() {
            return appAdvertisingVoList;
        }

        public void setAppAdvertisingVoList(List<AppAdvertisingVoListBean> appAdvertisingVoList) {
            this.appAdvertisingVoList = appAdvertisingVoList;
        }

        /**
         * The space; sort is its position on the page.
         */
        public static class AdvertisingSpaceBean {

            /**
             * Defaults to 0 when unset, so a missing sort cannot be told apart from a real 0, and
             * nothing here stops two spaces from sharing the same value.
             */
            private int sort;

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }
        }

        /**
         * One advert: its link, picture and, for goods adverts, the goods and store facts.
         */
        public static class AppAdvertisingVoListBean {

            /**
             * When this is null, no tap target can be read for the advert.
             */
            private AdvertisingBean advertising;
            /**
             * ResourceInfoBean and ResourceMasterInfoBean each hold only urlFrameCapture but are
             * distinct types, so one cannot be assigned to the other. This ResourceMasterInfoBean
             * is also a different class from the hot goods page's class of the same simple name,
             * which stores urlToken instead.
             */
            private ResourceInfoBean resourceInfo;
            private ResourceMasterInfoBean resourceMasterInfo;
            /**
             * Null on adverts that carry no goods, so check it before reading prices or flash-sale
             * fields.
             */
            private GoodsBean goods;
            /**
             * storeName, goodsIntroduce, goodsMonthlySales and collect sit on the advert rather
             * than inside goods, and all are text. goodsMonthlySales needs parsing before any
             * numeric use, and collect is stored as given, with no meaning fixed here.
             */
            private String storeName;
            private String goodsIntroduce;
            private String goodsMonthlySales;
            private String collect;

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

            public String getStoreName() {
                return storeName;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            public String getGoodsIntroduce() {
                return goodsIntroduce;
            }

            public void setGoodsIntroduce(String goodsIntroduce) {
                this.goodsIntroduce = goodsIntroduce;
            }

            public String getGoodsMonthlySales() {
                return goodsMonthlySales;
            }

            public void setGoodsMonthlySales(String goodsMonthlySales) {
                this.goodsMonthlySales = goodsMonthlySales;
            }

            public String getCollect() {
                return collect;
            }

            public void setCollect(String collect) {
                this.collect = collect;
            }

            /**
             * Where a tap leads: targetType shop_store, shop_goods, out_link or no_link.
             */
            public static class AdvertisingBean {

                /**
                 * Compared as plain text, so spelling and case must match exactly: shop_goods and
                 * Shop_Goods are different values, and null matches none of them.
                 */
                private String targetType;
                /**
                 * Stored as text with no format check; its meaning depends on targetType.
                 */
                private String targetUrl;
                private String urlTargetExplain;
                /**
                 * This template text is stored with the link record rather than on the space, and
                 * nothing here interprets it.
                 */
                private String advertisingSpaceTemplate;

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
             * Advert picture.
             */
            public static class ResourceInfoBean {

                private String urlFrameCapture;

                public String getUrlFrameCapture() {
                    return urlFrameCapture;
                }

                public void setUrlFrameCapture(String urlFrameCapture) {
                    this.urlFrameCapture = urlFrameCapture;
                }
            }

            /**
             * Main picture of the goods.
             */
            public static class ResourceMasterInfoBean {

                private String urlFrameCapture;

                public String getUrlFrameCapture() {
                    return urlFrameCapture;
                }

                public void setUrlFrameCapture(String urlFrameCapture) {
                    this.urlFrameCapture = urlFrameCapture;
                }
            }

            /**
             * The advertised goods; prices and flash-sale counts kept as text.
             */
            public static class GoodsBean {

                private String goodsName;
                private String goodsPromotionPrice;
                private String goodsMarketPrice;
                /**
                 * The end time is text, so a countdown must parse it in the form the reply uses; a
                 * null or unparsable value leaves no end time to count to.
                 */
                private String seckillEndTime;
                /**
                 * Both counts are strings, so a derived figure needs parsing first: a total of 100
                 * with 37 paid gives 63 left, while null or non-numeric text makes
                 * Integer.parseInt throw.
                 */
                private String seckillTotalNum;
                private String seckillTotalPayNum;

                public String getGoodsName() {
                    return goodsName;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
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

                public String getSeckillEndTime() {
                    return seckillEndTime;
                }

                public void setSeckillEndTime(String seckillEndTime) {
                    this.seckillEndTime = seckillEndTime;
                }

                public String getSeckillTotalNum() {
                    return seckillTotalNum;
                }

                public void setSeckillTotalNum(String seckillTotalNum) {
                    this.seckillTotalNum = seckillTotalNum;
                }

                public String getSeckillTotalPayNum() {
                    return seckillTotalPayNum;
                }

                public void setSeckillTotalPayNum(String seckillTotalPayNum) {
                    this.seckillTotalPayNum = seckillTotalPayNum;
                }
            }
        }
    }
}
