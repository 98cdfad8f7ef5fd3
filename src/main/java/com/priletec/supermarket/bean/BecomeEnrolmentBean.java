package com.priletec.supermarket.bean;

/**
 * Reply to a delivery recruit registration; data is the text shown in the success dialog.
 */
public class BecomeEnrolmentBean extends BaseBean {

    /**
     * The data field is a plain string here, shown as it stands.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
