/*
 * Carries the user's promotion code wrapped in a DataBean; the code stays null when the reply
 * leaves it out.
 */
package com.priletec.supermarket.bean;

/**
 * The user's promotion (invitation) code.
 */
public class InvitationCodeBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Holds the promotion code.
     */
    public static class DataBean {

        /**
         * Kept as text, so the code keeps its exact characters, including any leading zeros.
         */
        private String promoCode;

        public String getPromoCode() {
            return promoCode;
        }

        public void setPromoCode(String promoCode) {
            this.promoCode = promoCode;
        }
    }
}
