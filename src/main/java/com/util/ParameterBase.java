/*
 * Collects by reflection the instance fields declared by the concrete request class into a map
 * sorted by field name.
 */
package com.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeMap;

/**
 * 注册请求参数的基类
 */
public abstract class ParameterBase {

	/**
	 * 本类(具体请求类)声明的字段名与值，按字段名排序；签名按此顺序拼接各值
	 */
	public Map<String, String> getClassInfoForRegister() {
		Map<String, String> map = new TreeMap<String, String>();
		// getDeclaredFields covers only the runtime class, so fields declared in any superclass
		// are left out.
		for (Field field : getClass().getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers())) {
				continue;
			}
			try {
				field.setAccessible(true);
				Object value = field.get(this);
				// A null field stays in the map as a key with a null value, and other values go
				// through String.valueOf.
				map.put(field.getName(), value == null ? null : String.valueOf(value));
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		return map;
	}
}
