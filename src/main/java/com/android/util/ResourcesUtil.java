/*
 * Reads a string resource, using the Application from ApplicationContext when the context is null.
 */
package com.android.util;

import android.content.Context;

public class ResourcesUtil {

	/**
	 * 取字符串资源
	 */
	public static String valueString(int resId, Context context) {
		return (context != null ? context : ApplicationContext.getApplication()).getResources().getString(resId);
	}
}
