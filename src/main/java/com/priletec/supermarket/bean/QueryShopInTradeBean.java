/*
 * Holds one page of the store list for a trade area as a tree of plain holders with no logic. The
 * outer bean adds a data member to what BaseBean carries. DataBean keeps the paging numbers and
 * the store list, and each ListBean carries one store with an optional LogoInfoBean for its
 * picture. Values go in through the setters and come out through the getters unchanged, with
 * nothing checked or converted. Every reference starts null and every int starts 0 until its
 * setter runs, so readers must expect null at each level.
 */
package com.priletec.supermarket.bean;

import java.util.List;

/**
 * One page of stores found in a trade area.
 */
public class QueryShopInTradeBean extends BaseBean {

    /**
     * Stays null until setData runs, so getData().getList() throws NullPointerException on a reply
     * that never filled it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Page count, current page and the stores.
     */
    public static class DataBean {

        /**
         * Both paging ints stay 0 when never set, so a check such as pageNum < pages, which finds
         * 2 < 3 on a filled reply, finds 0 < 0 on an unset one.
         */
        private int pages;
        private int pageNum;
        /**
         * The setter keeps the list reference it receives and the getter hands that same reference
         * back, so a change made through either side shows in this bean; when never set it is
         * null, not empty.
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
         * One store: name, score, sales, bond flag, type and delivery codes as text, distance,
         * prices and logo.
         */
        public static class ListBean {

            private String id;
            private String name;
            /**
             * Score, distance and the prices are text, so a caller that needs numbers must parse
             * them, and Double.parseDouble throws on null or non-numeric text.
             */
            private String colligateScores;
            /**
             * Unlike the text fields beside it this is an int, so a missing value reads as 0, the
             * same as a real zero.
             */
            private int grossSales;
            private String isPayBond;
            /**
             * storeType and deliveryBossType are Strings here, while SearchResultBean keeps the
             * same names as ints, so code shared by the two replies cannot compare them directly.
             */
            private String storeType;
            private String deliveryBossType;
            private String distance;
            private String originPrice;
            private String minDeliveryFee;
            private LogoInfoBean logoInfo;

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

            public String getColligateScores() {
                return colligateScores;
            }

            public void setColligateScores(String colligateScores) {
                this.colligateScores = colligateScores;
            }

            public int getGrossSales() {
                return grossSales;
            }

            public void setGrossSales(int grossSales) {
                this.grossSales = grossSales;
            }

            public String getIsPayBond() {
                return isPayBond;
            }

            public void setIsPayBond(String isPayBond) {
                this.isPayBond = isPayBond;
            }

            public String getStoreType() {
                return storeType;
            }

            public void setStoreType(String storeType) {
                this.storeType = storeType;
            }

            public String getDeliveryBossType() {
                return deliveryBossType;
            }

            public void setDeliveryBossType(String deliveryBossType) {
                this.deliveryBossType = deliveryBossType;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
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

            public LogoInfoBean getLogoInfo() {
                return logoInfo;
            }

            public void setLogoInfo(LogoInfoBean logoInfo) {
                this.logoInfo = logoInfo;
            }

            /**
             * Image resource; urlFrameCapture is the picture address.
             */
            public static class LogoInfoBean {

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
