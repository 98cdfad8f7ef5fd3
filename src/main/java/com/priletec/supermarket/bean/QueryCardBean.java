package com.priletec.supermarket.bean;

import java.util.List;

/**
 * Bank card number check reply of the card-bin service: bank code, card type (DC, CC, SCC, PC),
 * validity and error messages.
 */
public class QueryCardBean extends BaseBean {

    private String bank;
    /**
     * Type codes are text, so compare them with equals, for example "DC".equals(cardType).
     */
    private String cardType;
    /**
     * A primitive boolean that stays false when not set, so a reply without this key reads as an
     * invalid card.
     */
    private boolean validated;
    /**
     * May be null or empty, so check before reading errorCodes.
     */
    private List<MessagesBean> messages;

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public boolean isValidated() {
        return validated;
    }

    public void setValidated(boolean validated) {
        this.validated = validated;
    }

    public List<MessagesBean> getMessages() {
        return messages;
    }

    public void setMessages(List<MessagesBean> messages) {
        this.messages = messages;
    }

    /**
     * One check error; errorCodes names it.
     */
    public static class MessagesBean {

        private String errorCodes;

        public String getErrorCodes() {
            return errorCodes;
        }

        public void setErrorCodes(String errorCodes) {
            this.errorCodes = errorCodes;
        }
    }
}
