/*
 * Holds the comment list reply as nested plain holders with no logic. The outer bean adds a
 * DataBean to what BaseBean carries, and DataBean keeps a list of ListBean. Each ListBean joins
 * the writer's nickname, the comment details, a list of attached pictures and one avatar picture.
 * The details type extends GoodsEvaluationDetailsBean from GoodsDetailEvaluationBean and adds
 * nothing, so its fields come from there.
 */
package com.priletec.supermarket.bean;

import java.util.List;

/**
 * Reply listing the comments of a store or goods for the chosen tag.
 */
public class SelectAppRankBean extends BaseBean {

    /**
     * Null until setData runs, so getData().getList() throws NullPointerException on a reply that
     * never filled it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The comment list.
     */
    public static class DataBean {

        /**
         * No paging numbers are kept here, unlike the search and coupon replies; the list is null,
         * not empty, when never set.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One comment: who wrote it, its details, its pictures and the writer's avatar.
         */
        public static class ListBean {

            private String nickname;
            /**
             * Every field of this object is inherited, so renaming or retyping one in the parent
             * GoodsEvaluationDetailsBean changes this reply's shape too.
             */
            private GoodsEvaluationDetailsBean goodsEvaluationDetails;
            /**
             * A list per comment that is null when never set; the writer's avatar is kept apart in
             * userResourceInfo as a single object, not in this list.
             */
            private List<GoodsResourceInfoBean> goodsResourceInfo;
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

            public List<GoodsResourceInfoBean> getGoodsResourceInfo() {
                return goodsResourceInfo;
            }

            public void setGoodsResourceInfo(List<GoodsResourceInfoBean> goodsResourceInfo) {
                this.goodsResourceInfo = goodsResourceInfo;
            }

            public UserResourceInfoBean getUserResourceInfo() {
                return userResourceInfo;
            }

            public void setUserResourceInfo(UserResourceInfoBean userResourceInfo) {
                this.userResourceInfo = userResourceInfo;
            }

            /**
             * Comment text, goods score (0 to 10, halved for stars) and time.
             */
            public static class GoodsEvaluationDetailsBean
                    extends GoodsDetailEvaluationBean.DataBean.AppCommodityEvaluationVoBean.ListBean.GoodsEvaluationDetailsBean {
            }

            /**
             * A picture attached to the comment.
             */
            public static class GoodsResourceInfoBean {

                private String urlFrameCapture;

                public String getUrlFrameCapture() {
                    return urlFrameCapture;
                }

                public void setUrlFrameCapture(String urlFrameCapture) {
                    this.urlFrameCapture = urlFrameCapture;
                }
            }

            /**
             * Avatar of the writer.
             */
            public static class UserResourceInfoBean {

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
