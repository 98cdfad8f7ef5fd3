/*
 * Holds one row of an order progress list in five mutable fields, all set together by the
 * constructor and then read or replaced through plain getters and setters; nothing here checks or
 * converts a value.
 */
package com.priletec.supermarket.bean;

/**
 * One step of the order progress list: step name, time, text line, a state number and a phone to
 * dial ("" for none).
 */
public class oderFlowBean {

    private String name;
    private String time;
    private String orderid;
    private int state;
    private String phone;

    /**
     * Stores each argument exactly as given with no check, so a null string passes through to its
     * getter unchanged.
     */
    public oderFlowBean(String name, String time, String orderid, int state, String phone) {
        this.name = name;
        this.time = time;
        this.orderid = orderid;
        this.state = state;
        this.phone = phone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    /**
     * The state is a bare int with no range check, so any number set here comes back as it is.
     */
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
