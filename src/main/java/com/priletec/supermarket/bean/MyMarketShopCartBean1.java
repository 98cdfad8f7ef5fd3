/*
 * Holds a cart as a unit count, a double total price and a list of goods, with no logic beyond
 * clear().
 */
package com.priletec.supermarket.bean;

import java.util.List;

public class MyMarketShopCartBean1 {
    private int                              shoppingAccount;
    private double                           shoppingTotalPrice;
    private List<MyMarketShopCartGoodsBean>  mList;

    public MyMarketShopCartBean1() {
    }



    /**
     * Stores the list reference itself, so the bean and the caller share one list.
     */
    public MyMarketShopCartBean1(int shoppingAccount, double shoppingTotalPrice, List<MyMarketShopCartGoodsBean> mList) {
        this.shoppingAccount = shoppingAccount;
        this.shoppingTotalPrice = shoppingTotalPrice;
        this.mList = mList;
    }

    public int getShoppingAccount() {
        return shoppingAccount;
    }

    public void setShoppingAccount(int shoppingAccount) {
        this.shoppingAccount = shoppingAccount;
    }

    public double getShoppingTotalPrice() {
        return shoppingTotalPrice;
    }

    public void setShoppingTotalPrice(double shoppingTotalPrice) {
        this.shoppingTotalPrice = shoppingTotalPrice;
    }

    public List<MyMarketShopCartGoodsBean> getmList() {
        return mList;
    }

    public void setmList(List<MyMarketShopCartGoodsBean> mList) {
        this.mList = mList;
    }

    /**
     * Zeroes both totals and empties the held list in place; after the no-arg constructor with no
     * setmList call, the list is null and this throws NullPointerException.
     */
    public void clear() {
        shoppingAccount = 0;
        shoppingTotalPrice = 0;
        mList.clear();
    }
}
