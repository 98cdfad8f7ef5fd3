package com.priletec.supermarket.bean;

/**
 * Reply to a balance recharge through Alipay; data is the signed order string for the Alipay SDK.
 */
public class AlipayRechargeBean extends BaseBean {
    /**
     * The data field is a plain string here, not an object.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
