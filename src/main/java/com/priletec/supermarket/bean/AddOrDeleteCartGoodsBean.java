package com.priletec.supermarket.bean;

/**
 * Reply to adding goods to, or taking them from, the cart; only the shared envelope is read.
 */
public class AddOrDeleteCartGoodsBean extends BaseBean {
}
