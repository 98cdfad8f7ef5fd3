package com.priletec.supermarket.event;

import java.util.List;

/**
 * The event posted on {@link com.priletec.supermarket.utils.RxBus}: a code naming what happened
 * and, depending on the code, an int (msg), a text (title), a list (data) or a position
 * (latitude and longitude as text, for "location").
 */
public class FirstEvent {
    private String code;
    private int msg;
    private String title;
    private List data;
    private String latitude;
    private String longitude;

    public FirstEvent(String code) {
        this.code = code;
    }

    public FirstEvent(String code, int msg) {
        this.code = code;
        this.msg = msg;
    }

    public FirstEvent(String code, String title) {
        this.code = code;
        this.title = title;
    }

    public FirstEvent(String code, List data) {
        this.code = code;
        this.data = data;
    }

    public FirstEvent(String code, List data, String title) {
        this.code = code;
        this.data = data;
        this.title = title;
    }

    public String getCode() {
        return code;
    }

    public int getMsg() {
        return msg;
    }

    public String getTitle() {
        return title;
    }

    public List getData() {
        return data;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
