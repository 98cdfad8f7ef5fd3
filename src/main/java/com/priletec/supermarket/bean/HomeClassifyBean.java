package com.priletec.supermarket.bean;

import java.util.List;

/**
 * Parent goods classes shown on the left of the classes tab.
 */
public class HomeClassifyBean extends BaseBean {

    /**
     * Null until set. Nothing in this bean sorts the list, so entries keep the order they were set
     * in.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One entry holding a parent goods class.
     */
    public static class DataBean {

        /**
         * May be null until set; check it before reading id, name or title.
         */
        private GoodsClassPt1Bean goodsClassPt1;

        public GoodsClassPt1Bean getGoodsClassPt1() {
            return goodsClassPt1;
        }

        public void setGoodsClassPt1(GoodsClassPt1Bean goodsClassPt1) {
            this.goodsClassPt1 = goodsClassPt1;
        }

        /**
         * A parent goods class: id, name shown in the list and title of its tab.
         */
        public static class GoodsClassPt1Bean {

            /**
             * The id is text, so compare it with equals, not ==.
             */
            private String id;
            private String name;
            private String title;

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

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
