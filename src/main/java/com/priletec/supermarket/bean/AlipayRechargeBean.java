package com.priletec.supermarket.bean;

/**
 * Reply to a balance recharge through Alipay; callers read only the shared envelope.
 */
public class AlipayRechargeBean extends BaseBean {
}
