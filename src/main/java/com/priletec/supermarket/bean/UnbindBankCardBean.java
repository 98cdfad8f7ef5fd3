package com.priletec.supermarket.bean;

/**
 * Reply to unbinding a bank card; only the envelope is read.
 */
public class UnbindBankCardBean extends BaseBean {
}
