package com.priletec.supermarket.bean;

/**
 * Reply to cancelling an order; only the shared envelope is read.
 */
public class CancelOrderBean extends BaseBean {
}
