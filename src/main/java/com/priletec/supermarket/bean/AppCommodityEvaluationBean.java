/*
 * Holds the score summary reply as plain get/set pairs: data nests the four grades, a list of
 * star-level tags and a holder for the comment count. A nested object or list stays null when the
 * reply leaves it out, while int fields stay 0, so readers null-check the objects before reading
 * the numbers.
 */
package com.priletec.supermarket.bean;

import java.util.List;

/**
 * Score summary of a store or goods: grades, star-level tags and the number of comments.
 */
public class AppCommodityEvaluationBean extends BaseBean {

    /**
     * Null when the reply carries no data, so readers check it before going further.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Grades, star-level tags and the comment count.
     */
    public static class DataBean {

        /**
         * Holds the four grades; this object can be null even though each grade on its own would
         * default to 0.
         */
        private AppCommodityBizDeliveryVoBean appCommodityBizDeliveryVo;
        /**
         * Null when absent, so code that builds tag rows from it has to handle both null and an
         * empty list.
         */
        private List<AppCommodityStartVoBean> appCommodityStartVo;
        private AppCommodityEvaluationVoBean appCommodityEvaluationVo;

        public AppCommodityBizDeliveryVoBean getAppCommodityBizDeliveryVo() {
            return appCommodityBizDeliveryVo;
        }

        public void setAppCommodityBizDeliveryVo(AppCommodityBizDeliveryVoBean appCommodityBizDeliveryVo) {
            this.appCommodityBizDeliveryVo = appCommodityBizDeliveryVo;
        }

        public List<AppCommodityStartVoBean> getAppCommodityStartVo() {
            return appCommodityStartVo;
        }

        public void setAppCommodityStartVo(List<AppCommodityStartVoBean> appCommodityStartVo) {
            this.appCommodityStartVo = appCommodityStartVo;
        }

        public AppCommodityEvaluationVoBean getAppCommodityEvaluationVo() {
            return appCommodityEvaluationVo;
        }

        public void setAppCommodityEvaluationVo(AppCommodityEvaluationVoBean appCommodityEvaluationVo) {
            this.appCommodityEvaluationVo = appCommodityEvaluationVo;
        }

        /**
         * Grades on a ten-point scale; screens halve them for five-star bars.
         */
        public static class AppCommodityBizDeliveryVoBean {

            /**
             * Overall grade; with the halving rule a 9 becomes 4.5 stars, and a missing grade
             * reads as 0, an empty bar.
             */
            private int synthesizeGrade;
            private int goodsGrade;
            private int bizGrade;
            private int deliveryGrade;

            public int getSynthesizeGrade() {
                return synthesizeGrade;
            }

            public void setSynthesizeGrade(int synthesizeGrade) {
                this.synthesizeGrade = synthesizeGrade;
            }

            public int getGoodsGrade() {
                return goodsGrade;
            }

            public void setGoodsGrade(int goodsGrade) {
                this.goodsGrade = goodsGrade;
            }

            public int getBizGrade() {
                return bizGrade;
            }

            public void setBizGrade(int bizGrade) {
                this.bizGrade = bizGrade;
            }

            public int getDeliveryGrade() {
                return deliveryGrade;
            }

            public void setDeliveryGrade(int deliveryGrade) {
                this.deliveryGrade = deliveryGrade;
            }
        }

        /**
         * One star-level tag: its name (also the filter flag sent back) and how many comments carry
         * it.
         */
        public static class AppCommodityStartVoBean {

            private String startLevel;
            /**
             * Count of comments with this tag; 0 when absent, the same as a tag that no comment
             * carries.
             */
            private int startLevelNum;

            public String getStartLevel() {
                return startLevel;
            }

            public void setStartLevel(String startLevel) {
                this.startLevel = startLevel;
            }

            public int getStartLevelNum() {
                return startLevelNum;
            }

            public void setStartLevelNum(int startLevelNum) {
                this.startLevelNum = startLevelNum;
            }
        }

        /**
         * Comment list summary; only the total is read.
         */
        public static class AppCommodityEvaluationVoBean {

            /**
             * Total number of comments; it is 0 both when there are none and when the field is
             * missing, and the two cases cannot be told apart.
             */
            private int total;

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }
        }
    }
}
