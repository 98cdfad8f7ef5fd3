package com.priletec.supermarket.bean;

/**
 * Reply to paying a scanned QR code; only the shared envelope is read.
 */
public class EwmPayBean extends BaseBean {
}
