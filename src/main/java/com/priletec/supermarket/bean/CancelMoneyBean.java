package com.priletec.supermarket.bean;

/**
 * Reply to cancelling a refund request; only the shared envelope is read.
 */
public class CancelMoneyBean extends BaseBean {
}
