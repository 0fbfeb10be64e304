/*
 * Single-method listener through which ad code reports one AdResult.
 */
package com.pritatec.sdk;

public interface AdCallback {
	void result(AdResult result);
}
