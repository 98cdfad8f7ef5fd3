/*
 * Declares no members, so it offers only what BaseRequest2 already provides.
 */
package com.priletec.supermarket.model;

import com.priletec.supermarket.contract.FallbackContract;

public class NoopRequest extends BaseRequest2 implements FallbackContract.Model {
}
