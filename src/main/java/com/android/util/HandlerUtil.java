/*
 * Lazily creates one Handler on the main looper; the method is synchronized so concurrent first
 * calls still share one instance.
 */
package com.android.util;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtil {

	private static Handler mainHandler;

	/**
	 * 主线程的Handler, 子线程里用它post到UI线程
	 */
	public static synchronized Handler getMainHandler() {
		if (mainHandler == null) {
			mainHandler = new Handler(Looper.getMainLooper());
		}
		return mainHandler;
	}
}
