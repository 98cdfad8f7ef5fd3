/*
 * Describes one cart item by picture, name, price, id, cart id and a checked flag; the cart map
 * keys on it, and the cart total methods read its price and checked flag.
 */
package com.priletec.supermarket.bean;

/**
 * A single goods entry in the cart. Its equality is by name and id, and its hash uses the
 * name.
 */
public class MyMarketShopCartGoodsBean{
    private boolean checked; //是否被选中
    private String  goodsPic;
    private String  goodsName;
    private String  goodsPrice;
    private String  goodsId;
    /**
     * Not part of equals or hashCode, so two items differing only here count as one cart key.
     */
    private String  shopCartId;



    public String getShopCartId() {
        return shopCartId;
    }

    public void setShopCartId(String shopCartId) {
        this.shopCartId = shopCartId;
    }

    public MyMarketShopCartGoodsBean() {
    }

    /**
     * The shopCartId argument is stored by this constructor.
     */
    public MyMarketShopCartGoodsBean(boolean checked, String goodsPic, String goodsName, String goodsPrice, String goodsId,String shopCartId) {
        this.checked = checked;
        this.goodsPic = goodsPic;
        this.goodsName = goodsName;
        this.goodsPrice = goodsPrice;
        this.goodsId = goodsId;
        this.shopCartId = shopCartId;
    }

    /**
     * Marks the item checked and leaves shopCartId null.
     */
    public MyMarketShopCartGoodsBean(String goodsPic, String goodsName, String goodsPrice,String goodsId) {
        this.checked = true;
        this.goodsPic = goodsPic;
        this.goodsName = goodsName;
        this.goodsPrice = goodsPrice;
        this.goodsId = goodsId;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * The flag takes no part in equality, so it can be toggled while the item is a map key;
     * getCheckTotalPriceAndNum reads it to pick lines.
     */
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getGoodsPic() {
        return goodsPic;
    }

    public void setGoodsPic(String goodsPic) {
        this.goodsPic = goodsPic;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    @Override
    public int hashCode() {
        // Goods sharing a name but not an id land in the same bucket and are told apart by equals;
        // a null name throws NullPointerException here.
        int hashCode = goodsName.hashCode();

        return hashCode;
    }

    @Override
    public boolean equals(Object singleInShoppingCartBean) {
        if(singleInShoppingCartBean == this)
            return true;

        if(singleInShoppingCartBean instanceof MyMarketShopCartGoodsBean) {
            if(goodsName.equals(((MyMarketShopCartGoodsBean) singleInShoppingCartBean).goodsName) && goodsId.equals(((MyMarketShopCartGoodsBean) singleInShoppingCartBean).goodsId)) {
                return true;
            }
        }

        return false;
    }
}
