package com.priletec.supermarket.bean;

/**
 * Reply to finishing (confirming receipt of) an order; only the shared envelope is read.
 */
public class ConfirmOrderBean extends BaseBean {
}
