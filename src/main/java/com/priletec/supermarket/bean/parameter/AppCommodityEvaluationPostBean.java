/*
 * Builds a two-level request body: the outer object holds one nested goods-and-store pair, and the
 * field names match the keys shown in the class comment.
 */
package com.priletec.supermarket.bean.parameter;

/**
 * Request body for the score summary of a store or goods:
 * {"goodsEvaluationDetail":{"goodsId","storeId"}}.
 */
public class AppCommodityEvaluationPostBean {

    /**
     * Starts null because the outer class declares no constructor of its own, so it must be filled
     * with the setter before the body carries any ids.
     */
    private GoodsEvaluationDetailBean goodsEvaluationDetail;

    public GoodsEvaluationDetailBean getGoodsEvaluationDetail() {
        return goodsEvaluationDetail;
    }

    public void setGoodsEvaluationDetail(GoodsEvaluationDetailBean goodsEvaluationDetail) {
        this.goodsEvaluationDetail = goodsEvaluationDetail;
    }

    /**
     * Goods and store whose comments are summed up.
     */
    public static class GoodsEvaluationDetailBean {

        private String goodsId;
        private String storeId;

        /**
         * Leaves both ids null for filling through the setters.
         */
        public GoodsEvaluationDetailBean() {
        }

        /**
         * Takes the goods id first and the store id second; both are strings, so swapped arguments
         * still compile.
         */
        public GoodsEvaluationDetailBean(String goodsId, String storeId) {
            this.goodsId = goodsId;
            this.storeId = storeId;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }
    }
}
