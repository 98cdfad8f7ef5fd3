/*
 * Carries the list of trade areas a rider can pick from, each a pair of id and name strings under
 * DataBean, with no paging fields.
 */
package com.priletec.supermarket.bean;

import java.util.List;

/**
 * Reply listing the trade areas a delivery rider can join.
 */
public class SelectTradeArealdBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The trade areas.
     */
    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One trade area: id and name.
         */
        public static class ListBean {

            /**
             * The id is kept as text, so ids must be compared with equals rather than ==, and a
             * numeric id is held in its string form.
             */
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
    }
}
