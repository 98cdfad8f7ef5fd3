package com.priletec.supermarket.bean;

/**
 * Envelope every server reply shares: success flag, message and status code. Replies that carry
 * data extend it with their own data field. Some screens read the fields directly.
 */
public class BaseBean {

    /**
     * The public fields and the getters are the same values; writing either changes what both
     * return. statusCode is 0 unless set.
     */
    public boolean success;
    public String msg;
    public int statusCode;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
