/*
 * Wraps one address id in a nested object so the body has the shape
 * {"userDeliveryAddress":{"id"}}; both levels can be built empty and filled through setters.
 */
package com.priletec.supermarket.bean.parameter;

/**
 * Request body naming one delivery address by id (set default, delete).
 */
public class UpdateAddressIsDefult {

    /**
     * Stays null after the no-argument constructor until the setter or the other constructor
     * supplies the address.
     */
    private UserDeliveryAddressBean userDeliveryAddress;

    public UpdateAddressIsDefult() {
    }

    public UpdateAddressIsDefult(UserDeliveryAddressBean userDeliveryAddress) {
        this.userDeliveryAddress = userDeliveryAddress;
    }

    public UserDeliveryAddressBean getUserDeliveryAddress() {
        return userDeliveryAddress;
    }

    public void setUserDeliveryAddress(UserDeliveryAddressBean userDeliveryAddress) {
        this.userDeliveryAddress = userDeliveryAddress;
    }

    /**
     * The address, by id.
     */
    public static class UserDeliveryAddressBean {

        /**
         * The only field, so a body built from this class carries nothing but the address id.
         */
        private String id;

        public UserDeliveryAddressBean() {
        }

        public UserDeliveryAddressBean(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
