/*
 * Wraps SharedPreferences in private mode. save and read pick the typed put or get from the
 * runtime type of the value or default, while the getString, getBoolean, getInt and getLong
 * helpers call the typed getters directly. read and getLong only use DEFAULT_FILE, so values saved
 * into another file must be read with the overloads that take a file name.
 */
package com.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 不带文件名的方法都读写同一个默认文件DEFAULT_FILE
 */
public class SharedPreferencesUtil {

	public static final String DEFAULT_FILE = "share_data";

	public static SharedPreferences getSharePreferences(Context context, String fileName) {
		return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	public static SharedPreferences.Editor getEdit(Context context) {
		return getEdit(context, DEFAULT_FILE);
	}

	public static SharedPreferences.Editor getEdit(Context context, String fileName) {
		return getSharePreferences(context, fileName).edit();
	}

	public static void save(Context context, String key, Object value) {
		save(context, DEFAULT_FILE, key, value);
	}

	/**
	 * 按value的类型保存(Boolean, Integer, Long, 其他按字符串), 立即提交
	 */
	public static void save(Context context, String fileName, String key, Object value) {
		SharedPreferences.Editor editor = getEdit(context, fileName);
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else {
			// Any other type, such as Float or Double, is stored as its toString text, so it must
			// be read back as a String.
			editor.putString(key, value == null ? null : value.toString());
		}
		// commit writes to disk synchronously on the calling thread before returning.
		editor.commit();
	}

	/**
	 * 按默认值的类型读取, 返回的对象和默认值同类型
	 */
	public static Object read(Context context, String key, Object defValue) {
		SharedPreferences sp = getSharePreferences(context, DEFAULT_FILE);
		// The default decides the getter: a key saved as a String but read with an Integer default
		// makes SharedPreferences throw ClassCastException. Callers cast the result to the
		// default's type, as ActivityLogin does with a "" default.
		if (defValue instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defValue);
		} else if (defValue instanceof Integer) {
			return sp.getInt(key, (Integer) defValue);
		} else if (defValue instanceof Long) {
			return sp.getLong(key, (Long) defValue);
		}
		return sp.getString(key, defValue == null ? null : defValue.toString());
	}

	public static String getString(Context context, String key, String defValue) {
		return getString(context, DEFAULT_FILE, key, defValue);
	}

	public static String getString(Context context, String fileName, String key, String defValue) {
		return getSharePreferences(context, fileName).getString(key, defValue);
	}

	public static boolean getBoolean(Context context, String key, boolean defValue) {
		return getBoolean(context, DEFAULT_FILE, key, defValue);
	}

	public static boolean getBoolean(Context context, String fileName, String key, boolean defValue) {
		return getSharePreferences(context, fileName).getBoolean(key, defValue);
	}

	public static int getInt(Context context, String key, int defValue) {
		return getInt(context, DEFAULT_FILE, key, defValue);
	}

	public static int getInt(Context context, String fileName, String key, int defValue) {
		return getSharePreferences(context, fileName).getInt(key, defValue);
	}

	public static long getLong(Context context, String key, long defValue) {
		return getSharePreferences(context, DEFAULT_FILE).getLong(key, defValue);
	}
}
