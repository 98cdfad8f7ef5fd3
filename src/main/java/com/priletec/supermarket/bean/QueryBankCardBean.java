/*
 * Wraps the list of a user's bound bank cards. The reply's data object holds one list, and each
 * card entry gives a bank name, a numeric card type and the card number. Only the card entry is
 * Serializable, so one card can be passed on alone, but the outer beans cannot be serialized.
 */
package com.priletec.supermarket.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The user's bound bank cards.
 */
public class QueryBankCardBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The bound card list.
     */
    public static class DataBean {

        /**
         * Null when not set; an empty list means no bound cards.
         */
        private List<BindCardListBean> bindCardList;

        public List<BindCardListBean> getBindCardList() {
            return bindCardList;
        }

        public void setBindCardList(List<BindCardListBean> bindCardList) {
            this.bindCardList = bindCardList;
        }

        /**
         * One bound card (type 1 debit, else credit); Serializable as it is passed to the card
         * detail page.
         */
        public static class BindCardListBean implements Serializable {

            private String bankName;
            /**
             * Primitive int: any value other than 1 counts as credit, including the 0 an unset
             * field reads as.
             */
            private int cardType;
            /**
             * Kept as a string so leading zeros and long digit runs survive unchanged.
             */
            private String bankCardNo;

            public String getBankName() {
                return bankName;
            }

            public void setBankName(String bankName) {
                this.bankName = bankName;
            }

            public int getCardType() {
                return cardType;
            }

            public void setCardType(int cardType) {
                this.cardType = cardType;
            }

            public String getBankCardNo() {
                return bankCardNo;
            }

            public void setBankCardNo(String bankCardNo) {
                this.bankCardNo = bankCardNo;
            }
        }
    }
}
