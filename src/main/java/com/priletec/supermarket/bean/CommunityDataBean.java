/*
 * Maps the community home page reply of a store into four independent parts under data: the chosen
 * store head, the goods classes, the slide-show adverts and the daily specials. Each part is built
 * from plain get/set pairs, and a part missing from the reply stays null while the others still
 * fill, so a screen can draw whichever parts arrived. Numbers such as distance and prices are kept
 * as strings, and whoever does arithmetic with them must parse them first.
 */
package com.priletec.supermarket.bean;

import java.util.List;

/**
 * Community home page of a store: head, goods classes, slide show and daily specials.
 */
public class CommunityDataBean extends BaseBean {

    /**
     * Null when the reply carries no data; check it before reaching any part.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Parts of the community home page; each may be null.
     */
    public static class DataBean {

        /**
         * Head of the page; null if missing, so the store name and distance need a fallback.
         */
        private MiniHeadVoBean miniHeadVo;
        /**
         * Null when absent; null and an empty list both mean no class to show.
         */
        private List<GoodsClassListBean> goodsClassList;
        /**
         * Adverts for the slide show; null or empty leaves nothing to show.
         */
        private List<SlideshowListBean> slideshowList;
        /**
         * Daily specials, each with its own picture and goods; null when absent.
         */
        private List<GoodsSeckillListBean> goodsSeckillList;

        public MiniHeadVoBean getMiniHeadVo() {
            return miniHeadVo;
        }

        public void setMiniHeadVo(MiniHeadVoBean miniHeadVo) {
            this.miniHeadVo = miniHeadVo;
        }

        public List<GoodsClassListBean> getGoodsClassList() {
            return goodsClassList;
        }

        public void setGoodsClassList(List<GoodsClassListBean> goodsClassList) {
            this.goodsClassList = goodsClassList;
        }

        public List<SlideshowListBean> getSlideshowList() {
            return slideshowList;
        }

        public void setSlideshowList(List<SlideshowListBean> slideshowList) {
            this.slideshowList = slideshowList;
        }

        public List<GoodsSeckillListBean> getGoodsSeckillList() {
            return goodsSeckillList;
        }

        public void setGoodsSeckillList(List<GoodsSeckillListBean> goodsSeckillList) {
            this.goodsSeckillList = goodsSeckillList;
        }

        /**
         * The chosen store: id, name and distance in km as text.
         */
        public static class MiniHeadVoBean {

            /**
             * Store id kept as text, so compare it with equals.
             */
            private String id;
            private String storeName;
            /**
             * Distance in km as a string, for example "0.8"; parse it before comparing two
             * distances, since string order puts "10" before "9".
             */
            private String distance;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getStoreName() {
                return storeName;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }
        }

        /**
         * One goods class of the store.
         */
        public static class GoodsClassListBean {

            private String id;
            private String name;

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
        }

        /**
         * One slide-show advert and where a tap leads.
         */
        public static class SlideshowListBean {

            /**
             * All six advert fields are strings and are null when absent; none of them is parsed
             * here.
             */
            private String advertisingUrlToken;
            /**
             * targetType is text, so checking it against a type code means comparing strings, as
             * in "1".equals(type).
             */
            private String targetType;
            /**
             * Together with targetType it decides where a tap leads; it may be null when the reply
             * omits it.
             */
            private String targetUrl;
            private String advertisingSpaceTemplate;
            private String urlTargetExplain;
            private String advertisingTitle;

            public String getAdvertisingUrlToken() {
                return advertisingUrlToken;
            }

            public void setAdvertisingUrlToken(String advertisingUrlToken) {
                this.advertisingUrlToken = advertisingUrlToken;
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

            public String getAdvertisingSpaceTemplate() {
                return advertisingSpaceTemplate;
            }

            public void setAdvertisingSpaceTemplate(String advertisingSpaceTemplate) {
                this.advertisingSpaceTemplate = advertisingSpaceTemplate;
            }

            public String getUrlTargetExplain() {
                return urlTargetExplain;
            }

            public void setUrlTargetExplain(String urlTargetExplain) {
                this.urlTargetExplain = urlTargetExplain;
            }

            public String getAdvertisingTitle() {
                return advertisingTitle;
            }

            public void setAdvertisingTitle(String advertisingTitle) {
                this.advertisingTitle = advertisingTitle;
            }
        }

        /**
         * One daily special: its picture and goods.
         */
        public static class GoodsSeckillListBean {

            /**
             * Picture and goods are separate objects, and either can be null, so a special can
             * lack a picture or a name.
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
                 * The picture field; null when the special has no main picture.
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

                /**
                 * Goods id as text; compare it with equals.
                 */
                private String id;
                private String goodsName;
                /**
                 * Market and promotion prices are strings, for example "12.80" and "9.90"; parse
                 * both before comparing or subtracting, since string comparison would put "10.00"
                 * below "9.90".
                 */
                private String goodsMarketPrice;
                private String goodsPromotionPrice;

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

                public String getGoodsMarketPrice() {
                    return goodsMarketPrice;
                }

                public void setGoodsMarketPrice(String goodsMarketPrice) {
                    this.goodsMarketPrice = goodsMarketPrice;
                }

                public String getGoodsPromotionPrice() {
                    return goodsPromotionPrice;
                }

                public void setGoodsPromotionPrice(String goodsPromotionPrice) {
                    this.goodsPromotionPrice = goodsPromotionPrice;
                }
            }
        }
    }
}
