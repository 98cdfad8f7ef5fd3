/*
 * Holds one step of a progress list as a name, a time and an int state. All three are set together
 * by the only constructor and can be changed through setters.
 */
package com.priletec.supermarket.bean;

/**
 * One step of the refund progress list: its text, time and state.
 */
public class InterFlowBean {

    private String name;
    private String time;
    /**
     * The int state has no named values here.
     */
    private int state;

    public InterFlowBean(String name, String time, int state) {
        this.name = name;
        this.time = time;
        this.state = state;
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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
