package com.priletec.supermarket.bean;

/**
 * Reply of a bank card (web) recharge; data is the payment page address.
 */
public class PayOrderWebBean extends BaseBean {

    /**
     * Null when the reply carries no address, so check it before loading the page.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
