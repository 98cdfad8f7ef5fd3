/*
 * Holds one recommended goods item: its picture address, goods and store names, market and
 * promotion prices, and a field that carries the id used to open the goods. It has only the
 * default constructor, so every field starts null until its setter runs.
 */
package com.priletec.supermarket.bean;

/**
 * One goods of the home page's daily specials row; urlTargetExplain holds the goods id.
 */
public class ProductRecommendBean {

    private String imgUrl;
    private String goodsName;
    private String storeName;
    /**
     * Both prices are text as received; any arithmetic or comparison must parse them first.
     */
    private String marketPrice;
    private String promotionPrice;
    /**
     * Stays a string; parse it only where a numeric id is needed.
     */
    private String urlTargetExplain;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getMarketPrice() {
        return marketPrice;
    }

    public void setMarketPrice(String marketPrice) {
        this.marketPrice = marketPrice;
    }

    public String getPromotionPrice() {
        return promotionPrice;
    }

    public void setPromotionPrice(String promotionPrice) {
        this.promotionPrice = promotionPrice;
    }

    public String getUrlTargetExplain() {
        return urlTargetExplain;
    }

    public void setUrlTargetExplain(String urlTargetExplain) {
        this.urlTargetExplain = urlTargetExplain;
    }
}
