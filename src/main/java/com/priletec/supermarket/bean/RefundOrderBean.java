package com.priletec.supermarket.bean;

/**
 * Reply of applying for an order refund; only the envelope is read.
 */
public class RefundOrderBean extends BaseBean {
}
