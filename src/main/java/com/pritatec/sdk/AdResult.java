/*
 * Ad outcomes; tests index expected banner delays by their declared order.
 */
package com.pritatec.sdk;

public enum AdResult {
	UNDEFINED, OPEN, CLOSE, ERROR
}
