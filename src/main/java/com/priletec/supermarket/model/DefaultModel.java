/*
 * Adds nothing to BaseRequest2; it only binds PlaceholderContract.Model to it.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.contract.PlaceholderContract;

public class DefaultModel extends BaseRequest2 implements PlaceholderContract.Model {
}
