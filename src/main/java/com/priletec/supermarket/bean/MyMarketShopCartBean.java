/*
 * Keeps a shopping cart as a map from goods to unit count, with a running unit count and a running
 * price string that each add and subtract updates together. The add methods raise one goods count
 * by one and add its price through Tool.add2String; subShoppingSingle lowers it, drops the entry
 * at zero and subtracts through Tool.sub2String. getCheckTotalPriceAndNum recomputes price and
 * units for checked goods only, apart from the running fields. The setters and the live map from
 * getShoppingSingleMap bypass that bookkeeping.
 */
package com.priletec.supermarket.bean;

import android.util.Log;

import com.orhanobut.logger.Logger;
import com.priletec.supermarket.utils.Tool;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MyMarketShopCartBean {
    /**
     * Total units across all goods, not distinct goods; getGoodsSortAccount gives the distinct
     * count.
     */
    private int                     shoppingAccount   ;
    /**
     * Running price held as a string, starting at "0" and replaced by the Tool result on each
     * change.
     */
    private String                  shoppingTotalPrice;
    /**
     * Keys are looked up by MyMarketShopCartGoodsBean.equals/hashCode, so name and id of a key
     * must not change while it sits in the map.
     */
    private Map<MyMarketShopCartGoodsBean, Integer> shoppingSingle    = new HashMap<>();

    public MyMarketShopCartBean() {
        shoppingTotalPrice = "0";
        shoppingAccount = 0;
    }

    /**
     * Stores the given map itself, so later adds and clear() change the caller's map; count and
     * price are left as they were.
     */
    public void setShoppingSingle(Map<MyMarketShopCartGoodsBean, Integer> shoppingSingle) {
        this.shoppingSingle = shoppingSingle;
    }

    public void setShoppingAccount(int shoppingAccount) {
        this.shoppingAccount = shoppingAccount;
    }

    public void setShoppingTotalPrice(String shoppingTotalPrice) {
        this.shoppingTotalPrice = shoppingTotalPrice;
    }

   public int getShoppingAccount() {
        return shoppingAccount;
    }



    public String getShoppingTotalPrice() {
        return shoppingTotalPrice;
    }

    public Map<MyMarketShopCartGoodsBean, Integer> getShoppingSingleMap() {
        return shoppingSingle;
    }

    /**
     * A goods not yet in the map starts from zero, so its first add stores 1. Always returns true.
     */
    public boolean addShoppingSingle(MyMarketShopCartGoodsBean myMarketShopCartGoodsBean) {
        int count = 0;

        if(shoppingSingle.containsKey(myMarketShopCartGoodsBean)) {
            count = shoppingSingle.get(myMarketShopCartGoodsBean);
        }


        shoppingSingle.put(myMarketShopCartGoodsBean, ++count);
        Log.e("TAG", "addShoppingSingle: " + shoppingSingle.get(myMarketShopCartGoodsBean));
        Logger.d("add1==>" + shoppingTotalPrice + "   add2==>" + myMarketShopCartGoodsBean.getGoodsPrice(), new Object[0]);
        shoppingTotalPrice = Tool.add2String(shoppingTotalPrice, myMarketShopCartGoodsBean.getGoodsPrice());

        shoppingAccount++;

        return true;
    }


    /**
     * Finds the goods by scanning entries with equals instead of a hash lookup. On a match the
     * count under the stored key rises by one; otherwise the argument is stored with count 1.
     * Either way the price added is the argument's, not the stored key's.
     */
    public boolean addShoppingSingleInShop(MyMarketShopCartGoodsBean goodsBean) {
        Map<MyMarketShopCartGoodsBean, Integer> marketShopCartGoodsBeanIntegerMap = shoppingSingle;

        Set<Map.Entry<MyMarketShopCartGoodsBean,Integer>> entrySet = marketShopCartGoodsBeanIntegerMap.entrySet();

        Iterator<Map.Entry<MyMarketShopCartGoodsBean,Integer>> iterator = entrySet.iterator();


        while(iterator.hasNext()){

            Map.Entry<MyMarketShopCartGoodsBean,Integer> next = iterator.next();


            if(next.getKey().equals(goodsBean)) {

                 MyMarketShopCartGoodsBean key = next.getKey();
                 Integer integer = next.getValue();
                      integer++;

                 shoppingSingle.put(key , integer);
                Logger.d("add1==>" + shoppingTotalPrice + "   add2==>" + goodsBean.getGoodsPrice(), new Object[0]);
                shoppingTotalPrice = Tool.add2String(shoppingTotalPrice, goodsBean.getGoodsPrice());

                shoppingAccount++;

                return true;
            }
        }

         shoppingSingle.put(goodsBean,1);
         Logger.d("add1==>" + shoppingTotalPrice + "   add2==>" + goodsBean.getGoodsPrice(), new Object[0]);
         shoppingTotalPrice = Tool.add2String(shoppingTotalPrice, goodsBean.getGoodsPrice());

         shoppingAccount++;

         return true;
    }



    /**
     * Uses the same equals scan as addShoppingSingleInShop, returning true at the first match and
     * false for an empty map.
     */
    public boolean isHaveShoppingSingleInShop(MyMarketShopCartGoodsBean goodsBean) {
        Map<MyMarketShopCartGoodsBean, Integer> marketShopCartGoodsBeanIntegerMap = shoppingSingle;

        Set<Map.Entry<MyMarketShopCartGoodsBean,Integer>> entrySet = marketShopCartGoodsBeanIntegerMap.entrySet();

        Iterator<Map.Entry<MyMarketShopCartGoodsBean,Integer>> iterator = entrySet.iterator();


        while(iterator.hasNext()){

            Map.Entry<MyMarketShopCartGoodsBean,Integer> next = iterator.next();


            if(next.getKey().equals(goodsBean)) {



                return true;
            }
        }



        return false;
    }


    /**
     * Returns false and changes nothing when the goods is absent or its count is not positive.
     * Otherwise a count of 1, for example, becomes 0, the entry is removed so the map size stays
     * the distinct count, and the price is subtracted once.
     */
    public boolean subShoppingSingle(MyMarketShopCartGoodsBean myMarketShopCartGoodsBean) {
        int count = 0;

        if(shoppingSingle.containsKey(myMarketShopCartGoodsBean)) {
            count = shoppingSingle.get(myMarketShopCartGoodsBean);
        }

        if(count <=0 ) {
            return false;
        }else{
            count--;
        }

        shoppingSingle.put(myMarketShopCartGoodsBean, count);

        if(count == 0 ){
            shoppingSingle.remove(myMarketShopCartGoodsBean);
        }

        Logger.d("sub1==>" + shoppingTotalPrice + "   sub2==>" + myMarketShopCartGoodsBean.getGoodsPrice(), new Object[0]);
        shoppingTotalPrice = Tool.sub2String(shoppingTotalPrice, myMarketShopCartGoodsBean.getGoodsPrice());

        shoppingAccount--;

        return true;
    }

    public int getGoodsSortAccount() {
        return shoppingSingle.size();
    }

    public void clear() {
        shoppingAccount = 0;
        shoppingTotalPrice = "0";
        shoppingSingle.clear();
    }

    /**
     * Sums only checked goods, each as price times count in BigDecimal: price "2.5" with count 3
     * gives "7.5" and adds 3 units. An empty or all-unchecked cart yields "0" and 0. Results go
     * under "totlePrice" as a String and "totleNum" as an Integer.
     */
    public Map getCheckTotalPriceAndNum() {
        int    num = 0;
        String price = "0";
        Map<Object, Object> map = new HashMap<>() ;
        Set<Map.Entry<MyMarketShopCartGoodsBean, Integer>> shoppingCartSet = shoppingSingle.entrySet();
        for (Map.Entry<MyMarketShopCartGoodsBean, Integer> shopping : shoppingCartSet) {

            MyMarketShopCartGoodsBean key = shopping.getKey();
            if(!key.isChecked()) {
                continue;
            }

            Integer value = shopping.getValue();

            BigDecimal bigDecimal = new BigDecimal(value);
            BigDecimal priceBigDecimal = new BigDecimal(key.getGoodsPrice());

            String multiply = priceBigDecimal.multiply(bigDecimal).toPlainString();

            num+=value;
            price = Tool.add2String(price, multiply);
        }

        map.put("totlePrice", price);
        map.put("totleNum", num);
        return map;

    }
}
