/*
 * Holds one user id one level deep, under the storecollect field. Each level can be built empty
 * and filled through its setter, or built with its one-field constructor.
 */
package com.priletec.supermarket.bean.parameter;

public class SelectCollectByUserPostBean {
    private StorecollectBean storecollect;
    public SelectCollectByUserPostBean(){}
    public SelectCollectByUserPostBean(StorecollectBean storecollect) {
        this.storecollect = storecollect;
    }

    public StorecollectBean getStorecollect() {
        return storecollect;
    }

    public void setStorecollect(StorecollectBean storecollect) {
        this.storecollect = storecollect;
    }

    /**
     * This class is not static, so each new instance needs an enclosing one, as in outer.new
     * StorecollectBean(id). Under the no-argument constructor, userId stays null until it is set.
     */
    public class StorecollectBean {
        /**
         * userId : 1
         */
        private String userId;
        public StorecollectBean(){}
        public StorecollectBean(String userId) {
            this.userId = userId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
