/*
 * Maps the reply to binding a phone and password to a WeChat account: the BaseBean envelope plus a
 * data part with the bound user's identifiers and contact as text. That data type is also the base
 * of WXIsRegisterByPhoneBean.DataBean, so changing its fields changes that reply too.
 */
package com.priletec.supermarket.bean;

/**
 * Reply to binding a phone and password to a WeChat account: the user.
 */
public class WXBindBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The bound user.
     */
    public static class DataBean {

        private String id;
        private String unionId;
        private String nickname;
        private String phone;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUnionId() {
            return unionId;
        }

        public void setUnionId(String unionId) {
            this.unionId = unionId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
