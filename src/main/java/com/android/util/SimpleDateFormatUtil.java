/*
 * Hands out SimpleDateFormat instances cached per thread and per pattern, so repeated calls avoid
 * building new formatters.
 */
package com.android.util;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class SimpleDateFormatUtil {

	/**
	 * SimpleDateFormat不是线程安全的, 每个线程按格式缓存自己的实例
	 */
	private static final ThreadLocal<Map<String, SimpleDateFormat>> formats = new ThreadLocal<Map<String, SimpleDateFormat>>() {
		@Override
		protected Map<String, SimpleDateFormat> initialValue() {
			return new HashMap<String, SimpleDateFormat>();
		}
	};

	public static SimpleDateFormat getFormat(String pattern) {
		Map<String, SimpleDateFormat> map = formats.get();
		// Entries are never removed, and one thread asking twice for the same pattern gets the
		// same object, so changes made to it stick for later callers on that thread.
		SimpleDateFormat format = map.get(pattern);
		if (format == null) {
			format = new SimpleDateFormat(pattern);
			map.put(pattern, format);
		}
		return format;
	}
}
