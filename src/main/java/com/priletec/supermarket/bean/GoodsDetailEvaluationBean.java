/*
 * Carries the comments block of the goods detail page: a DataBean holding one object with the
 * comment list and another with the share of good comments. Each comment row joins the writer's
 * nickname, a details record with text, time and score, a list of goods pictures and an avatar
 * holder. The goods picture type is taken from the nested classes of MineOrderDetailBean, so the
 * shape of this bean depends on that class. Everything is plain storage, and unset fields stay
 * null.
 */
package com.priletec.supermarket.bean;

import java.util.List;

/**
 * Comments shown on the goods detail page, with the good-reputation rate.
 */
public class GoodsDetailEvaluationBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Comment list and good-reputation rate.
     */
    public static class DataBean {

        /**
         * The two parts are set independently, so either may be null while the other is present,
         * for example comments with no percentage.
         */
        private AppCommodityEvaluationVoBean appCommodityEvaluationVo;
        private AppCommondityPercentageVoBean appCommondityPercentageVo;

        public AppCommodityEvaluationVoBean getAppCommodityEvaluationVo() {
            return appCommodityEvaluationVo;
        }

        public void setAppCommodityEvaluationVo(AppCommodityEvaluationVoBean appCommodityEvaluationVo) {
            this.appCommodityEvaluationVo = appCommodityEvaluationVo;
        }

        public AppCommondityPercentageVoBean getAppCommondityPercentageVo() {
            return appCommondityPercentageVo;
        }

        public void setAppCommondityPercentageVo(AppCommondityPercentageVoBean appCommondityPercentageVo) {
            this.appCommondityPercentageVo = appCommondityPercentageVo;
        }

        /**
         * The comments of the goods.
         */
        public static class AppCommodityEvaluationVoBean {

            /**
             * Null or empty when a goods has no comments, and both cases must be handled before
             * iterating.
             */
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One comment: writer, text and score, pictures and the writer avatar.
             */
            public static class ListBean {

                /**
                 * The nickname sits on the row itself rather than inside the details record, so a
                 * row may carry a name with null details, or the reverse.
                 */
                private String nickname;
                private GoodsEvaluationDetailsBean goodsEvaluationDetails;
                /**
                 * Reuses the order detail picture type instead of declaring one here. Renaming,
                 * moving or reshaping
                 * MineOrderDetailBean.DataBean.ShopOrderGoodsDetailsListBean.ResourceInfoBean
                 * therefore also changes what this list holds and what its getter and setter take.
                 */
                private List<MineOrderDetailBean.DataBean.ShopOrderGoodsDetailsListBean.ResourceInfoBean> goodsResourceInfo;
                private UserResourceInfoBean userResourceInfo;

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public GoodsEvaluationDetailsBean getGoodsEvaluationDetails() {
                    return goodsEvaluationDetails;
                }

                public void setGoodsEvaluationDetails(GoodsEvaluationDetailsBean goodsEvaluationDetails) {
                    this.goodsEvaluationDetails = goodsEvaluationDetails;
                }

                public List<MineOrderDetailBean.DataBean.ShopOrderGoodsDetailsListBean.ResourceInfoBean> getGoodsResourceInfo() {
                    return goodsResourceInfo;
                }

                public void setGoodsResourceInfo(List<MineOrderDetailBean.DataBean.ShopOrderGoodsDetailsListBean.ResourceInfoBean> goodsResourceInfo) {
                    this.goodsResourceInfo = goodsResourceInfo;
                }

                public UserResourceInfoBean getUserResourceInfo() {
                    return userResourceInfo;
                }

                public void setUserResourceInfo(UserResourceInfoBean userResourceInfo) {
                    this.userResourceInfo = userResourceInfo;
                }

                /**
                 * Comment text, time and goods score (whole number on a ten-point scale, as text).
                 */
                public static class GoodsEvaluationDetailsBean {

                    private String gevalContent;
                    /**
                     * The creation time is text in the form the reply sends; no parsing or
                     * formatting happens here.
                     */
                    private String createTime;
                    /**
                     * The score is a string, so any star or bar display must parse it: a value
                     * such as 8 parses with Integer.parseInt, while null, empty text or a decimal
                     * such as 8.5 makes that call throw.
                     */
                    private String gevalScoresGoods;

                    public String getGevalContent() {
                        return gevalContent;
                    }

                    public void setGevalContent(String gevalContent) {
                        this.gevalContent = gevalContent;
                    }

                    public String getCreateTime() {
                        return createTime;
                    }

                    public void setCreateTime(String createTime) {
                        this.createTime = createTime;
                    }

                    public String getGevalScoresGoods() {
                        return gevalScoresGoods;
                    }

                    public void setGevalScoresGoods(String gevalScoresGoods) {
                        this.gevalScoresGoods = gevalScoresGoods;
                    }
                }

                /**
                 * Avatar picture of the writer.
                 */
                public static class UserResourceInfoBean {

                    /**
                     * The picture location is kept as text; it is null when the reply gives no
                     * avatar value for the writer.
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

        /**
         * Share of good comments in percent, as text.
         */
        public static class AppCommondityPercentageVoBean {

            /**
             * Stored as text such as 98; nothing here adds a percent sign or checks that the value
             * lies between 0 and 100, and the value may be null.
             */
            private String reputablyPercentage;

            public String getReputablyPercentage() {
                return reputablyPercentage;
            }

            public void setReputablyPercentage(String reputablyPercentage) {
                this.reputablyPercentage = reputablyPercentage;
            }
        }
    }
}
