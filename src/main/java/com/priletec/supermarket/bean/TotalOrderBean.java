package com.priletec.supermarket.bean;

/**
 * Totals of one order on the submit order screen.
 */
public class TotalOrderBean {
}
