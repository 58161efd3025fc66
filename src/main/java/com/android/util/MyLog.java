/*
 * Passes info-level messages straight to the Android log under the given tag.
 */
package com.android.util;

import android.util.Log;

public class MyLog {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
