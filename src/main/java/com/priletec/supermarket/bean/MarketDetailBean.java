/*
 * Holds the reply for a store's page head as a tree of plain objects: the outer bean carries one
 * DataBean, which holds the head record, two activity flags and the list of first-level classes.
 * Each level is filled through its setters and read through its getters, with no checks,
 * conversion or copying, so whatever was set, null included, is what a caller reads back. The
 * lists are held as the very list objects passed in, so a change made through a getter shows in
 * the bean. Prices, counts and sales stay strings here, and any arithmetic on them is left to the
 * reader.
 */
package com.priletec.supermarket.bean;

import java.util.List;

/**
 * Store page head reply: the store's head information, its activity flags and its first-level goods
 * classes.
 */
public class MarketDetailBean extends BaseBean {

    /**
     * Null until setData is called, so a chained read such as getData().getAppHeadStoreVo() throws
     * a NullPointerException while it is unset.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Store head, seckill and promotion flags (1 yes, 0 no) and the left classes.
     */
    public static class DataBean {

        private AppHeadStoreVoBean appHeadStoreVo;
        /**
         * Both flags are primitive ints, so a reply that leaves a flag out reads as 0, the same as
         * the "no" value.
         */
        private int seckillType;
        private int promotionType;
        /**
         * Null, not an empty list, until a list is set; the entries keep the order in which they
         * were set.
         */
        private List<AppLeftFirstClassifyVoBean> appLeftFirstClassifyVo;

        public AppHeadStoreVoBean getAppHeadStoreVo() {
            return appHeadStoreVo;
        }

        public void setAppHeadStoreVo(AppHeadStoreVoBean appHeadStoreVo) {
            this.appHeadStoreVo = appHeadStoreVo;
        }

        public int getSeckillType() {
            return seckillType;
        }

        public void setSeckillType(int seckillType) {
            this.seckillType = seckillType;
        }

        public int getPromotionType() {
            return promotionType;
        }

        public void setPromotionType(int promotionType) {
            this.promotionType = promotionType;
        }

        public List<AppLeftFirstClassifyVoBean> getAppLeftFirstClassifyVo() {
            return appLeftFirstClassifyVo;
        }

        public void setAppLeftFirstClassifyVo(List<AppLeftFirstClassifyVoBean> appLeftFirstClassifyVo) {
            this.appLeftFirstClassifyVo = appLeftFirstClassifyVo;
        }

        /**
         * Store head: collect flag (1 collected), pictures, number of goods kinds, store and
         * monthly sales.
         */
        public static class AppHeadStoreVoBean {

            /**
             * Primitive int, so a missing flag reads 0, which is the same as not collected.
             */
            private int storeCollent;
            /**
             * Picture entries in the order they were set; each one carries only a picture address.
             */
            private List<ResourceInfosBean> resourceInfos;
            /**
             * Kept as a string, so a count arrives as text and has to be parsed before any
             * arithmetic.
             */
            private String tgNum;
            private StoresBean stores;
            /**
             * Also text: a value such as "120" stays a string until the reader parses it.
             */
            private String monthlySales;

            public int getStoreCollent() {
                return storeCollent;
            }

            public void setStoreCollent(int storeCollent) {
                this.storeCollent = storeCollent;
            }

            public List<ResourceInfosBean> getResourceInfos() {
                return resourceInfos;
            }

            public void setResourceInfos(List<ResourceInfosBean> resourceInfos) {
                this.resourceInfos = resourceInfos;
            }

            public String getTgNum() {
                return tgNum;
            }

            public void setTgNum(String tgNum) {
                this.tgNum = tgNum;
            }

            public StoresBean getStores() {
                return stores;
            }

            public void setStores(StoresBean stores) {
                this.stores = stores;
            }

            public String getMonthlySales() {
                return monthlySales;
            }

            public void setMonthlySales(String monthlySales) {
                this.monthlySales = monthlySales;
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

            /**
             * The store itself: name, notice, bond flag ("1" paid), type code (22, 23, 24, 33),
             * delivery prices and phone.
             */
            public static class StoresBean {

                private String name;
                private String notice;
                /**
                 * A string rather than a number or boolean, so the paid check is a text comparison
                 * against "1".
                 */
                private String isPayBond;
                /**
                 * Primitive int, so a reply without a type leaves 0, which is none of the listed
                 * codes.
                 */
                private int storeType;
                /**
                 * Both delivery prices are strings held exactly as sent, for example "20.00"; no
                 * rounding or parsing happens here.
                 */
                private String originPrice;
                private String freePrice;
                private String storePhone;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getNotice() {
                    return notice;
                }

                public void setNotice(String notice) {
                    this.notice = notice;
                }

                public String getIsPayBond() {
                    return isPayBond;
                }

                public void setIsPayBond(String isPayBond) {
                    this.isPayBond = isPayBond;
                }

                public int getStoreType() {
                    return storeType;
                }

                public void setStoreType(int storeType) {
                    this.storeType = storeType;
                }

                public String getOriginPrice() {
                    return originPrice;
                }

                public void setOriginPrice(String originPrice) {
                    this.originPrice = originPrice;
                }

                public String getFreePrice() {
                    return freePrice;
                }

                public void setFreePrice(String freePrice) {
                    this.freePrice = freePrice;
                }

                public String getStorePhone() {
                    return storePhone;
                }
            }
        }

        /**
         * One first-level goods class of the store; id is the class id sent back for its goods.
         */
        public static class AppLeftFirstClassifyVoBean {

            /**
             * Kept as text, and handed on as text rather than as a number.
             */
            private String id;
            /**
             * A single record rather than a list; it is null until set, so reading its name needs
             * a null check first.
             */
            private GoodsclasslistBean goodsclasslist;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public GoodsclasslistBean getGoodsclasslist() {
                return goodsclasslist;
            }

            public void setGoodsclasslist(GoodsclasslistBean goodsclasslist) {
                this.goodsclasslist = goodsclasslist;
            }

            /**
             * The class record, of which the name is shown.
             */
            public static class GoodsclasslistBean {

                private String name;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
