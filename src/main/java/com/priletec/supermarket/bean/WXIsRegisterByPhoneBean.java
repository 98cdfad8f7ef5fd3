package com.priletec.supermarket.bean;

/**
 * Reply telling whether a phone is registered (status 1005: already bound to WeChat).
 */
public class WXIsRegisterByPhoneBean extends BaseBean {

    /**
     * Null until set; check it before reading isRegister or the user fields.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * isRegister "0" when the phone is not registered; else the user, as in the bind reply.
     */
    public static class DataBean extends WXBindBean.DataBean {

        /**
         * Compared as a string. Only when it is not "0" do the user fields inherited from the bind
         * reply apply.
         */
        private String isRegister;

        public String getIsRegister() {
            return isRegister;
        }

        public void setIsRegister(String isRegister) {
            this.isRegister = isRegister;
        }
    }
}
