/*
 * Holds one phone number one level deep, under the userBankCard field. Each level can be built
 * empty and filled through its setter, or built with its one-field constructor.
 */
package com.priletec.supermarket.bean.parameter;

public class SendBindBankCardCodePostBean {
    private UserBankCardBean userBankCard;
    public SendBindBankCardCodePostBean(){}

    public SendBindBankCardCodePostBean(UserBankCardBean userBankCard) {
        this.userBankCard = userBankCard;
    }

    public UserBankCardBean getUserBankCard() {
        return userBankCard;
    }

    public void setUserBankCard(UserBankCardBean userBankCard) {
        this.userBankCard = userBankCard;
    }

    /**
     * This class is static, so it can be created without an outer instance. Under the no-argument
     * constructor, phone stays null until it is set.
     */
    public static class UserBankCardBean {
        private String phone;

        public UserBankCardBean(){}

        public UserBankCardBean(String phone) {
            this.phone = phone;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
