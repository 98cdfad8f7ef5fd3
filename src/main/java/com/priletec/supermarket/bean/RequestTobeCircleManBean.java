/*
 * Request payload holding a spreader id, a trade area reference and bank card details, the last
 * two as nested static classes. It has getters and setters only, and nothing checks the values.
 */
package com.priletec.supermarket.bean;

import java.io.Serializable;

/**
 * Serializable, as are both nested classes, because Java serialization writes the field objects
 * too; a non-serializable nested type would throw NotSerializableException.
 */
public class RequestTobeCircleManBean implements Serializable {

    private String spreaderId;
    private TradeAreaApplyBean tradeAreaApply;
    private UserBankCardForApplyBean userBankCardForApply;

    public String getSpreaderId() {
        return spreaderId;
    }

    public void setSpreaderId(String spreaderId) {
        this.spreaderId = spreaderId;
    }

    public TradeAreaApplyBean getTradeAreaApply() {
        return tradeAreaApply;
    }

    public void setTradeAreaApply(TradeAreaApplyBean tradeAreaApply) {
        this.tradeAreaApply = tradeAreaApply;
    }

    public UserBankCardForApplyBean getUserBankCardForApply() {
        return userBankCardForApply;
    }

    public void setUserBankCardForApply(UserBankCardForApplyBean userBankCardForApply) {
        this.userBankCardForApply = userBankCardForApply;
    }

    /**
     * Carries only the trade area id.
     */
    public static class TradeAreaApplyBean implements Serializable {

        private String tradeAreaId;

        public String getTradeAreaId() {
            return tradeAreaId;
        }

        public void setTradeAreaId(String tradeAreaId) {
            this.tradeAreaId = tradeAreaId;
        }
    }

    /**
     * Bank account fields for the application; all are strings except bankCardPro.
     */
    public static class UserBankCardForApplyBean implements Serializable {

        private String accountOpening;
        private String accountOpeningBranch;
        private String bankCardNo;
        /**
         * An int, so it reads 0 when never set, where the string fields read null.
         */
        private int bankCardPro;
        private String userName;

        public String getAccountOpening() {
            return accountOpening;
        }

        public void setAccountOpening(String accountOpening) {
            this.accountOpening = accountOpening;
        }

        public String getAccountOpeningBranch() {
            return accountOpeningBranch;
        }

        public void setAccountOpeningBranch(String accountOpeningBranch) {
            this.accountOpeningBranch = accountOpeningBranch;
        }

        public String getBankCardNo() {
            return bankCardNo;
        }

        public void setBankCardNo(String bankCardNo) {
            this.bankCardNo = bankCardNo;
        }

        public int getBankCardPro() {
            return bankCardPro;
        }

        public void setBankCardPro(int bankCardPro) {
            this.bankCardPro = bankCardPro;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
