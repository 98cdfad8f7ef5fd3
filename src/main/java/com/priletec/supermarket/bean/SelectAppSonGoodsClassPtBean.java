/*
 * Holds the child goods classes of a parent as a list of DataBean placed directly in data. Each
 * DataBean pairs a class record with its small picture. GoodsClassPt2Bean extends
 * GoodsClassListBean from CommunityDataBean and adds nothing, so its fields come from there.
 */
package com.priletec.supermarket.bean;

import java.util.List;

/**
 * Reply listing the child goods classes of a parent class.
 */
public class SelectAppSonGoodsClassPtBean extends BaseBean {

    /**
     * Here data is a List, not the wrapper object used by most of the other replies, so getData()
     * is iterated directly and is null when never set.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One child class with its small picture.
     */
    public static class DataBean {

        /**
         * Both members stay null when absent, so a class without a picture needs a null check on
         * resourceInfoSmall before its address is read.
         */
        private GoodsClassPt2Bean goodsClassPt2;
        private ResourceInfoSmallBean resourceInfoSmall;

        public GoodsClassPt2Bean getGoodsClassPt2() {
            return goodsClassPt2;
        }

        public void setGoodsClassPt2(GoodsClassPt2Bean goodsClassPt2) {
            this.goodsClassPt2 = goodsClassPt2;
        }

        public ResourceInfoSmallBean getResourceInfoSmall() {
            return resourceInfoSmall;
        }

        public void setResourceInfoSmall(ResourceInfoSmallBean resourceInfoSmall) {
            this.resourceInfoSmall = resourceInfoSmall;
        }

        /**
         * Class record: id and name.
         */
        public static class GoodsClassPt2Bean
                extends CommunityDataBean.DataBean.GoodsClassListBean {
        }

        /**
         * Small picture of the class.
         */
        public static class ResourceInfoSmallBean {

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
