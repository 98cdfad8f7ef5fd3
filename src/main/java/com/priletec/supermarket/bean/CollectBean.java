/*
 * Entry for a collected item that is either a goods item or a store. Each of the two constructors
 * fills its own fields plus the shared icon, name, monthly sales and whichPage. Fields the chosen
 * constructor does not set stay null, or 0 for starNum, until a setter fills them.
 */
package com.priletec.supermarket.bean;

public class CollectBean extends BaseBean {

    private String iconUrl;
    private String name;
    private String monthSales;
    private int starNum;
    private String shopDescription;

    private String storeid;
    private String goodsid;

    private String goodsPrice;

    /**
     * Stored as passed by the caller; no range or meaning is checked here.
     */
    private int whichPage;//区分从哪个页面传过来的数据

    /**
     * Goods form: sets goodsPrice and goodsid, while storeid and shopDescription stay null and
     * starNum stays 0.
     */
    public CollectBean(String iconUrl, String name, String monthSales, String goodsPrice, String goodsid,int whichPage) {
        this.iconUrl = iconUrl;
        this.name = name;
        this.monthSales = monthSales;
        this.goodsPrice = goodsPrice;
        this.goodsid = goodsid;
        this.whichPage = whichPage;
    }

    /**
     * Store form: sets starNum, shopDescription and storeid, while goodsid and goodsPrice stay
     * null. Here starNum comes before monthSales, whereas the goods form puts monthSales third, so
     * argument order differs between the two constructors.
     */
    public CollectBean(String iconUrl, String name, int starNum, String monthSales, String shopDescription, String storeid,int whichPage) {
        this.iconUrl = iconUrl;
        this.name = name;
        this.starNum = starNum;
        this.monthSales = monthSales;
        this.shopDescription = shopDescription;
        this.storeid = storeid;
        this.whichPage = whichPage;
    }

    public int getWhichPage() {
        return whichPage;
    }

    public void setWhichPage(int whichPage) {
        this.whichPage = whichPage;
    }

    public String getStoreid() {
        return storeid;
    }

    public void setStoreid(String storeid) {
        this.storeid = storeid;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMonthSales() {
        return monthSales;
    }

    public void setMonthSales(String monthSales) {
        this.monthSales = monthSales;
    }

    public int getStarNum() {
        return starNum;
    }

    public void setStarNum(int starNum) {
        this.starNum = starNum;
    }

    public String getShopDescription() {
        return shopDescription;
    }

    public void setShopDescription(String shopDescription) {
        this.shopDescription = shopDescription;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }
}
