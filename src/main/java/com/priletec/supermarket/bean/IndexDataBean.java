/*
 * Empty Serializable type with no fields or methods.
 */
package com.priletec.supermarket.bean;

import java.io.Serializable;

public class IndexDataBean implements Serializable {
}
