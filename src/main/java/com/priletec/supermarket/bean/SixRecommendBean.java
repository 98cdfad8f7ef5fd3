/*
 * Display holder for a recommended item: three strings set through the constructor or setters,
 * with no parsing, so the price stays text.
 */
package com.priletec.supermarket.bean;

public class SixRecommendBean extends BaseBean {
    /**
     * func_name_tv : 商品名称
     * func_price_tv : 商品价格
     * func_img_iv :商品地址
     */

    private String func_name_tv;
    private String func_price_tv;
    private String func_img_iv;

    /**
     * Arguments go in the order name, price, image; swapping two still compiles since all are
     * String.
     */
    public SixRecommendBean(String func_name_tv, String func_price_tv, String func_img_iv) {
        this.func_name_tv = func_name_tv;
        this.func_price_tv = func_price_tv;
        this.func_img_iv = func_img_iv;
    }

    /**
     * Leaves all three fields null.
     */
    public SixRecommendBean() {
    }

    public String getFunc_name_tv() {
        return func_name_tv;
    }

    public void setFunc_name_tv(String func_name_tv) {
        this.func_name_tv = func_name_tv;
    }

    public String getFunc_price_tv() {
        return func_price_tv;
    }

    public void setFunc_price_tv(String func_price_tv) {
        this.func_price_tv = func_price_tv;
    }

    public String getFunc_img_iv() {
        return func_img_iv;
    }

    public void setFunc_img_iv(String func_img_iv) {
        this.func_img_iv = func_img_iv;
    }
}
