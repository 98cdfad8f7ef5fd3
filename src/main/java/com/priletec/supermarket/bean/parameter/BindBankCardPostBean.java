/*
 * Builds a two-level request body that puts the SMS code at the top level and the card details in
 * a nested object. Either object can be made empty and filled through setters, or made whole
 * through its constructor.
 */
package com.priletec.supermarket.bean.parameter;

/**
 * Request body for binding a bank card with the SMS code; the card sits in a nested userBankCard
 * object.
 */
public class BindBankCardPostBean {

    /**
     * Sent beside the card object, not inside it.
     */
    private String verificationCode;
    private UserBankCardBean userBankCard;

    /**
     * Leaves the code and the card null for filling through the setters.
     */
    public BindBankCardPostBean() {
    }

    public BindBankCardPostBean(String verificationCode, UserBankCardBean userBankCard) {
        this.verificationCode = verificationCode;
        this.userBankCard = userBankCard;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public UserBankCardBean getUserBankCard() {
        return userBankCard;
    }

    public void setUserBankCard(UserBankCardBean userBankCard) {
        this.userBankCard = userBankCard;
    }

    /**
     * The card: number, holder, phone, branch and bank, and bankCardPro 1 debit or 2 credit.
     */
    public static class UserBankCardBean {

        private String bankCardNo;
        private String userName;
        private String phone;
        private String accountOpeningBranch;
        private String accountOpening;
        /**
         * Stored as a plain int with no range check, so numbers other than the 1 and 2 named in
         * the comment above are kept as given; the no-argument constructor leaves it at 0.
         */
        private int bankCardPro;

        /**
         * Leaves every string null and the card type at 0 until the setters run.
         */
        public UserBankCardBean() {
        }

        /**
         * Arguments go in the order number, holder, phone, branch, bank, type. The branch comes
         * before the bank, and all five are strings, so swapping any two of them still compiles
         * and goes unnoticed.
         */
        public UserBankCardBean(String bankCardNo, String userName, String phone, String accountOpeningBranch, String accountOpening, int bankCardPro) {
            this.bankCardNo = bankCardNo;
            this.userName = userName;
            this.phone = phone;
            this.accountOpeningBranch = accountOpeningBranch;
            this.accountOpening = accountOpening;
            this.bankCardPro = bankCardPro;
        }

        public String getBankCardNo() {
            return bankCardNo;
        }

        public void setBankCardNo(String bankCardNo) {
            this.bankCardNo = bankCardNo;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAccountOpeningBranch() {
            return accountOpeningBranch;
        }

        public void setAccountOpeningBranch(String accountOpeningBranch) {
            this.accountOpeningBranch = accountOpeningBranch;
        }

        public String getAccountOpening() {
            return accountOpening;
        }

        public void setAccountOpening(String accountOpening) {
            this.accountOpening = accountOpening;
        }

        public int getBankCardPro() {
            return bankCardPro;
        }

        public void setBankCardPro(int bankCardPro) {
            this.bankCardPro = bankCardPro;
        }
    }
}
