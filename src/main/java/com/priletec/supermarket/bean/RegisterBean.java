/*
 * Carries the sign-up reply: the outer bean adds one DataBean to what BaseBean carries, and that
 * DataBean holds the new user's id and token as strings.
 */
package com.priletec.supermarket.bean;

/**
 * Sign-up reply: the new user's id and token.
 */
public class RegisterBean extends BaseBean {

    /**
     * Null until setData runs, so getData().getToken() throws NullPointerException on a reply that
     * never filled it.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * User id and login token.
     */
    public static class DataBean {

        private String id;
        private String token;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }
    }
}
