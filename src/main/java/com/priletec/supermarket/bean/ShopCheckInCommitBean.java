package com.priletec.supermarket.bean;

/**
 * Reply to the store check-in application; data is the message to show.
 */
public class ShopCheckInCommitBean extends BaseBean {

    /**
     * Stays null until set, so a reply without data leaves no message to show.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
