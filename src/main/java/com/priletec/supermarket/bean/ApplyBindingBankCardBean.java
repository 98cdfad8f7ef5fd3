package com.priletec.supermarket.bean;

import java.io.Serializable;

/**
 * Reply to applying for (or confirming) a bank card binding; data holds the trade number and date
 * that the confirming request sends back with the SMS code.
 */
public class ApplyBindingBankCardBean extends BaseBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Trade number and date of the binding; passed between the add-card steps as an Intent extra.
     */
    public static class DataBean implements Serializable {

        /**
         * Both values go back unchanged with the SMS code; the confirming step needs the pair from
         * the same reply.
         */
        private String tranceNum;
        private String transDate;

        public String getTranceNum() {
            return tranceNum;
        }

        public void setTranceNum(String tranceNum) {
            this.tranceNum = tranceNum;
        }

        public String getTransDate() {
            return transDate;
        }

        public void setTransDate(String transDate) {
            this.transDate = transDate;
        }
    }
}
