/*
 * Converts between objects and JSON through one shared Gson instance. Both jsonToBean methods turn
 * any parse failure into null, while jsonToMap lets the exception through to the caller.
 */
package com.util;

import java.lang.reflect.Type;

import com.google.gson.Gson;

public class GsonUtil {

	private static final Gson gson = new Gson();

	public static String objectToJson(Object object) {
		return gson.toJson(object);
	}

	/**
	 * A null, empty or malformed json gives null.
	 */
	public static <T> T jsonToBean(String json, Class<T> clazz) {
		try {
			return gson.fromJson(json, clazz);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Takes a Type for generic targets such as a list of beans, which a Class cannot express.
	 */
	public static Object jsonToBean(String json, Type type) {
		try {
			return gson.fromJson(json, type);
		} catch (Exception e) {
			return null;
		}
	}

	public static Object jsonToMap(String json, Type type) {
		return gson.fromJson(json, type);
	}
}
