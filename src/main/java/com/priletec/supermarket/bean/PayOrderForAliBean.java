package com.priletec.supermarket.bean;

/**
 * Reply of paying an order by Alipay; data is the signed order string, '&'-separated.
 */
public class PayOrderForAliBean extends BaseBean {

    /**
     * Pass the string on as received. Changing any '&'-separated part no longer matches its
     * signature.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
