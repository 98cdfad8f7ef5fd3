/*
 * Wraps a list of ShopListBase items under the BaseBean base type; each item holds eight display
 * strings, filled either from a position-keyed map or through setters, and nothing ties them to
 * each other.
 */
package com.priletec.supermarket.bean;

import java.util.HashMap;
import java.util.List;

public class ShopListBaseBean extends BaseBean{

    private List<ShopListBase> list;

    /**
     * Leaves list null, so getList returns null until setList is called.
     */
    public ShopListBaseBean() {
        super();
    }

    /**
     * Keeps the given list itself rather than a copy, and calls BaseBean's no-arg constructor
     * implicitly, as the other constructor does explicitly.
     */
    public ShopListBaseBean(List<ShopListBase> list) {
        this.list = list;
    }

    public List<ShopListBase> getList() {
        return list;
    }

    public void setList(List<ShopListBase> list) {
        this.list = list;
    }

    public static class ShopListBase{
        private String  index_icon_iv      ;
        private String  index_address_tv   ;
        private String  index_name_tv      ;
        private String  index_func_tv      ;
        private String  index_num_tv       ;
        private String  index_collect_tv   ;
        private String  index_price_tv     ;
        private String  index_oldprice_tv  ;

        // values are read by position keys 0..7
        public ShopListBase(HashMap stringIntegerHashMap) {
            // Position 0 fills index_icon_iv, 1 index_address_tv, 2 index_name_tv, 3
            // index_func_tv, 4 index_num_tv, 5 index_collect_tv, 6 index_price_tv and 7
            // index_oldprice_tv. The keys must be Integer, since get(0) boxes to Integer and a map
            // keyed by the strings "0" to "7" leaves every field null. A missing key also gives
            // null, and a non-String value throws ClassCastException.
            this.index_icon_iv     = (String) stringIntegerHashMap.get(0);
            this.index_address_tv  = (String) stringIntegerHashMap.get(1);
            this.index_name_tv     = (String) stringIntegerHashMap.get(2);
            this.index_func_tv     = (String) stringIntegerHashMap.get(3);
            this.index_num_tv      = (String) stringIntegerHashMap.get(4);
            this.index_collect_tv  = (String) stringIntegerHashMap.get(5);
            this.index_price_tv    = (String) stringIntegerHashMap.get(6);
            this.index_oldprice_tv = (String) stringIntegerHashMap.get(7);
        }

        public String getIndex_icon_iv() {
            return index_icon_iv;
        }

        public void setIndex_icon_iv(String index_icon_iv) {
            this.index_icon_iv = index_icon_iv;
        }

        public String getIndex_address_tv() {
            return index_address_tv;
        }

        public void setIndex_address_tv(String index_address_tv) {
            this.index_address_tv = index_address_tv;
        }

        public String getIndex_name_tv() {
            return index_name_tv;
        }

        public void setIndex_name_tv(String index_name_tv) {
            this.index_name_tv = index_name_tv;
        }

        public String getIndex_func_tv() {
            return index_func_tv;
        }

        public void setIndex_func_tv(String index_func_tv) {
            this.index_func_tv = index_func_tv;
        }

        public String getIndex_num_tv() {
            return index_num_tv;
        }

        public void setIndex_num_tv(String index_num_tv) {
            this.index_num_tv = index_num_tv;
        }

        public String getIndex_collect_tv() {
            return index_collect_tv;
        }

        public void setIndex_collect_tv(String index_collect_tv) {
            this.index_collect_tv = index_collect_tv;
        }

        public String getIndex_price_tv() {
            return index_price_tv;
        }

        public void setIndex_price_tv(String index_price_tv) {
            this.index_price_tv = index_price_tv;
        }

        public String getIndex_oldprice_tv() {
            return index_oldprice_tv;
        }

        public void setIndex_oldprice_tv(String index_oldprice_tv) {
            this.index_oldprice_tv = index_oldprice_tv;
        }
    }
}
