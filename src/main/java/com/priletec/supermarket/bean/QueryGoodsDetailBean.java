/*
 * Holds the reply for one goods detail page in a single data object. It contains two picture lists
 * (banner and description) that share one picture type, the goods itself, its store, monthly
 * sales, whether the user collected it, and the user's cart count. The goods part carries the
 * selling flags, stock and seckill fields that decide whether the goods can be bought. The store
 * part gives the store's contact and free delivery price. Most numbers arrive as strings and must
 * be parsed before use; the flags and the stock are ints, which read 0 when missing.
 */
package com.priletec.supermarket.bean;

import java.util.List;

/**
 * Detail of one goods: pictures, goods, store, sales, collect flag and cart count.
 */
public class QueryGoodsDetailBean extends BaseBean {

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
     * Goods detail; goodsNum is the user's cart count, isCollect whether the user collected it.
     */
    public static class DataBean {

        /**
         * The getter is named isIsCollect because the field already starts with "is". The field is
         * primitive, so an unset value reads false, meaning not collected.
         */
        private boolean isCollect;
        /**
         * The cart count arrives as text; parse it before adding to it.
         */
        private String goodsNum;
        /**
         * The banner and description lists reuse one picture type; either is null when not set.
         */
        private List<ResourceSecondaryInfoListBean> resourceSecondaryInfoList;
        private List<ResourceSecondaryInfoListBean> resourceDescInfoList;
        private GoodsBean goods;
        private StoreBean store;
        /**
         * Monthly sales as text, kept as received.
         */
        private String goodsMonthlySales;

        public boolean isIsCollect() {
            return isCollect;
        }

        public void setIsCollect(boolean isCollect) {
            this.isCollect = isCollect;
        }

        public String getGoodsNum() {
            return goodsNum;
        }

        public void setGoodsNum(String goodsNum) {
            this.goodsNum = goodsNum;
        }

        public List<ResourceSecondaryInfoListBean> getResourceSecondaryInfoList() {
            return resourceSecondaryInfoList;
        }

        public void setResourceSecondaryInfoList(List<ResourceSecondaryInfoListBean> resourceSecondaryInfoList) {
            this.resourceSecondaryInfoList = resourceSecondaryInfoList;
        }

        public List<ResourceSecondaryInfoListBean> getResourceDescInfoList() {
            return resourceDescInfoList;
        }

        public void setResourceDescInfoList(List<ResourceSecondaryInfoListBean> resourceDescInfoList) {
            this.resourceDescInfoList = resourceDescInfoList;
        }

        public GoodsBean getGoods() {
            return goods;
        }

        public void setGoods(GoodsBean goods) {
            this.goods = goods;
        }

        public StoreBean getStore() {
            return store;
        }

        public void setStore(StoreBean store) {
            this.store = store;
        }

        public String getGoodsMonthlySales() {
            return goodsMonthlySales;
        }

        public void setGoodsMonthlySales(String goodsMonthlySales) {
            this.goodsMonthlySales = goodsMonthlySales;
        }

        /**
         * A banner or description picture with its width and height as text.
         */
        public static class ResourceSecondaryInfoListBean {

            private String urlFrameCapture;
            /**
             * Width and height are strings. To size a view by aspect ratio, parse both: width
             * "750" and height "375" give a height of half the width. An empty or null value makes
             * parsing throw, and a zero width must be guarded before dividing by it.
             */
            private String width;
            private String height;

            public String getUrlFrameCapture() {
                return urlFrameCapture;
            }

            public void setUrlFrameCapture(String urlFrameCapture) {
                this.urlFrameCapture = urlFrameCapture;
            }

            public String getWidth() {
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }
        }

        /**
         * The goods: prices as text, valid/state/verify flags (all 1 to sell), stock, unit and
         * seckill data (activityType "2").
         */
        public static class GoodsBean {

            private String storeId;
            private String goodsName;
            /**
             * Prices are text, so parse them before comparing. As strings, "9.90" sorts after
             * "12.00" because '9' comes after '1', which gives the wrong order.
             */
            private String goodsPromotionPrice;
            private String goodsMarketPrice;
            /**
             * All three flags are ints and default to 0 when unset, so a goods missing any flag
             * fails the all-1 test.
             */
            private int isValid;
            private int goodsState;
            private int goodsVerify;
            /**
             * Stock count; 0 when unset, the same value as sold out.
             */
            private int goodsStorage;
            private String goodsUnit;
            /**
             * Text, so the seckill check is a string comparison with "2".
             */
            private String activityType;
            /**
             * Seckill window times as text; nothing here parses them or checks that begin comes
             * before end.
             */
            private String seckillBeginTime;
            private String seckillEndTime;
            /**
             * Both counts are text. Parse both before comparing them, and guard a zero total
             * before dividing by it.
             */
            private String seckillTotalNum;
            private String seckillTotalPayNum;

            public String getStoreId() {
                return storeId;
            }

            public void setStoreId(String storeId) {
                this.storeId = storeId;
            }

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

            public int getIsValid() {
                return isValid;
            }

            public void setIsValid(int isValid) {
                this.isValid = isValid;
            }

            public int getGoodsState() {
                return goodsState;
            }

            public void setGoodsState(int goodsState) {
                this.goodsState = goodsState;
            }

            public int getGoodsVerify() {
                return goodsVerify;
            }

            public void setGoodsVerify(int goodsVerify) {
                this.goodsVerify = goodsVerify;
            }

            public int getGoodsStorage() {
                return goodsStorage;
            }

            public void setGoodsStorage(int goodsStorage) {
                this.goodsStorage = goodsStorage;
            }

            public String getGoodsUnit() {
                return goodsUnit;
            }

            public void setGoodsUnit(String goodsUnit) {
                this.goodsUnit = goodsUnit;
            }

            public String getActivityType() {
                return activityType;
            }

            public void setActivityType(String activityType) {
                this.activityType = activityType;
            }

            public String getSeckillBeginTime() {
                return seckillBeginTime;
            }

            public void setSeckillBeginTime(String seckillBeginTime) {
                this.seckillBeginTime = seckillBeginTime;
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

        /**
         * The goods' store: id, phone and free delivery price.
         */
        public static class StoreBean {

            /**
             * Store id. The goods part also holds storeId, and nothing here makes the two agree.
             */
            private String id;
            private String storePhone;
            /**
             * Free delivery price as text; parse it before comparing it with an order total.
             */
            private String freePrice;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getStorePhone() {
                return storePhone;
            }

            public void setStorePhone(String storePhone) {
                this.storePhone = storePhone;
            }

            public String getFreePrice() {
                return freePrice;
            }

            public void setFreePrice(String freePrice) {
                this.freePrice = freePrice;
            }
        }
    }
}
