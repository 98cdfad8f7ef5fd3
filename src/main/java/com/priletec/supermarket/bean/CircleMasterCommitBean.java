package com.priletec.supermarket.bean;

/**
 * Reply to submitting a trade area (circle master) application; only the shared envelope is read.
 */
public class CircleMasterCommitBean extends BaseBean {
}
