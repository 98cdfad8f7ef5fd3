package com.priletec.supermarket.bean;

/**
 * Reply of submitting the real-name authentication; only the envelope is read.
 */
public class RealNameAuthBean extends BaseBean {
}
