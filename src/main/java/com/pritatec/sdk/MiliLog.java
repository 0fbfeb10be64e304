/*
 * Writes debug and info messages to the Android log under one fixed tag.
 */
package com.pritatec.sdk;

import android.util.Log;

public class MiliLog {
	private static final String TAG = "MiliLog";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void i(String msg) {
		Log.i(TAG, msg);
	}
}
