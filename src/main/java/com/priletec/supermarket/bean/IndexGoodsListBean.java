/*
 * Wraps a list of IndexGoodsList rows, each holding ten values: icon, name, three type strings, an
 * int rating, and the num, content, ticket and cut strings. A row is built either from positional
 * arguments or from a HashMap whose integer keys 0 to 9 follow the same order as those arguments.
 * The outer constructor stores the given list by reference.
 */
package com.priletec.supermarket.bean;

import java.util.HashMap;
import java.util.List;

public class IndexGoodsListBean extends BaseBean {
    /**
     * There is no no-arg constructor, so this list is always whatever the caller passed in,
     * including null.
     */
    private List<IndexGoodsList> list;

    public IndexGoodsListBean(List<IndexGoodsList> list) {
        this.list = list;
    }

    public List<IndexGoodsList> getList() {
        return list;
    }

    public void setList(List<IndexGoodsList> list) {
        this.list = list;
    }

    /**
     * Static nested type, so rows can be created without an outer IndexGoodsListBean.
     */
    public static class IndexGoodsList {
        private String index_icon_iv;
        private String index_name_tv;
        private String index_type1_tv;
        private String index_type2_tv;
        private String index_type3_tv;
        private int index_comm_rb;
        private String index_num_tv;
        private String index_content_tv;
        private String index_tiket_tv;
        private String index_cut_tv;

        /**
         * Every key is cast without checks. A missing key 5 throws NullPointerException when
         * the Integer is unboxed, and a value of the wrong type throws ClassCastException. Missing
         * String keys just leave that field null.
         */
        public IndexGoodsList(HashMap<Integer, Object> map) {
            // Key order is 0 icon, 1 name, 2 to 4 types, 5 rating, 6 num, 7 content, 8 ticket, 9
            // cut. For example, a map of 0 to "a.png", 1 to "Milk" and 5 to 4 gives icon "a.png",
            // name "Milk", rating 4 and null for every other string.
            this.index_icon_iv = (String) map.get(0);
            this.index_name_tv = (String) map.get(1);
            this.index_type1_tv = (String) map.get(2);
            this.index_type2_tv = (String) map.get(3);
            this.index_type3_tv = (String) map.get(4);
            this.index_comm_rb = (Integer) map.get(5);
            this.index_num_tv = (String) map.get(6);
            this.index_content_tv = (String) map.get(7);
            this.index_tiket_tv = (String) map.get(8);
            // Keys other than 0 to 9 are never read.
            this.index_cut_tv = (String) map.get(9);
        }

        /**
         * Parameters follow the same order as the map keys, so both constructors fill identical
         * rows from the same sequence of values.
         */
        public IndexGoodsList(String index_icon_iv, String index_name_tv, String index_type1_tv, String index_type2_tv, String index_type3_tv, int index_comm_rb, String index_num_tv, String index_content_tv, String index_tiket_tv, String index_cut_tv) {
            this.index_icon_iv = index_icon_iv;
            this.index_name_tv = index_name_tv;
            this.index_type1_tv = index_type1_tv;
            this.index_type2_tv = index_type2_tv;
            this.index_type3_tv = index_type3_tv;
            this.index_comm_rb = index_comm_rb;
            this.index_num_tv = index_num_tv;
            this.index_content_tv = index_content_tv;
            this.index_tiket_tv = index_tiket_tv;
            this.index_cut_tv = index_cut_tv;
        }

        public String getIndex_icon_iv() {
            return index_icon_iv;
        }

        public void setIndex_icon_iv(String index_icon_iv) {
            this.index_icon_iv = index_icon_iv;
        }

        public String getIndex_name_tv() {
            return index_name_tv;
        }

        public void setIndex_name_tv(String index_name_tv) {
            this.index_name_tv = index_name_tv;
        }

        public String getIndex_type1_tv() {
            return index_type1_tv;
        }

        public void setIndex_type1_tv(String index_type1_tv) {
            this.index_type1_tv = index_type1_tv;
        }

        public String getIndex_type2_tv() {
            return index_type2_tv;
        }

        public void setIndex_type2_tv(String index_type2_tv) {
            this.index_type2_tv = index_type2_tv;
        }

        public String getIndex_type3_tv() {
            return index_type3_tv;
        }

        public void setIndex_type3_tv(String index_type3_tv) {
            this.index_type3_tv = index_type3_tv;
        }

        public int getIndex_comm_rb() {
            return index_comm_rb;
        }

        public void setIndex_comm_rb(int index_comm_rb) {
            this.index_comm_rb = index_comm_rb;
        }

        public String getIndex_num_tv() {
            return index_num_tv;
        }

        public void setIndex_num_tv(String index_num_tv) {
            this.index_num_tv = index_num_tv;
        }

        public String getIndex_content_tv() {
            return index_content_tv;
        }

        public void setIndex_content_tv(String index_content_tv) {
            this.index_content_tv = index_content_tv;
        }

        public String getIndex_tiket_tv() {
            return index_tiket_tv;
        }

        public void setIndex_tiket_tv(String index_tiket_tv) {
            this.index_tiket_tv = index_tiket_tv;
        }

        public String getIndex_cut_tv() {
            return index_cut_tv;
        }

        public void setIndex_cut_tv(String index_cut_tv) {
            this.index_cut_tv = index_cut_tv;
        }
    }
}
