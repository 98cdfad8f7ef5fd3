package com.priletec.supermarket.bean;

/**
 * Reply to the WeChat login: the user, the token and whether a phone is bound.
 */
public class WXLoginBean extends BaseBean {

    /**
     * Null until set; check it before reading the user or phoneBind.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The user as in the login reply; phoneBind is 1 when a phone is bound.
     */
    public static class DataBean extends LoginBean.DataBean {

        /**
         * Added on top of the fields inherited from the login reply.
         */
        private String unionId;
        /**
         * An int: 1 means a phone is bound. An unset field reads 0, the same as not bound.
         */
        private int phoneBind;

        public String getUnionId() {
            return unionId;
        }

        public void setUnionId(String unionId) {
            this.unionId = unionId;
        }

        public int getPhoneBind() {
            return phoneBind;
        }

        public void setPhoneBind(int phoneBind) {
            this.phoneBind = phoneBind;
        }
    }
}
