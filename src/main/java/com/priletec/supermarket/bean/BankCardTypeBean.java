/*
 * Maps the card BIN look-up reply as three levels of wrappers, data then returnValue then
 * cardBinInfo, each made of plain get/set pairs. Any level can be null when the reply omits it, so
 * a reader null-checks all three before reaching the bank name, bank code and card type.
 */
package com.priletec.supermarket.bean;

/**
 * Card BIN look-up reply: bank name, bank code and card type of a card number.
 */
public class BankCardTypeBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Wrapper of the look-up result.
     */
    public static class DataBean {

        private ReturnValueBean returnValue;

        public ReturnValueBean getReturnValue() {
            return returnValue;
        }

        public void setReturnValue(ReturnValueBean returnValue) {
            this.returnValue = returnValue;
        }

        /**
         * Look-up result.
         */
        public static class ReturnValueBean {

            private CardBinInfoBean cardBinInfo;

            public CardBinInfoBean getCardBinInfo() {
                return cardBinInfo;
            }

            public void setCardBinInfo(CardBinInfoBean cardBinInfo) {
                this.cardBinInfo = cardBinInfo;
            }

            /**
             * Card facts; cardType is 1 for a debit card and 2 for a credit card.
             */
            public static class CardBinInfoBean {

                /**
                 * 0 when the reply omits it, which is neither the debit value 1 nor the credit
                 * value 2, so it falls outside both cases.
                 */
                private int cardType;
                private String bankName;
                /**
                 * Bank code as text; null when absent.
                 */
                private String bankCode;

                public int getCardType() {
                    return cardType;
                }

                public void setCardType(int cardType) {
                    this.cardType = cardType;
                }

                public String getBankName() {
                    return bankName;
                }

                public void setBankName(String bankName) {
                    this.bankName = bankName;
                }

                public String getBankCode() {
                    return bankCode;
                }

                public void setBankCode(String bankCode) {
                    this.bankCode = bankCode;
                }
            }
        }
    }
}
