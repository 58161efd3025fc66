package com.xutils;

import org.xutils.http.RequestParams;

import java.util.Map;

/**
 * xUtils3 请求参数，可一次加入一个 Map 的全部参数（注册请求 toMap() 的结果）
 */
public class MapParams3 extends RequestParams {

	public MapParams3(String uri) {
		super(uri);
	}

	/**
	 * Every entry becomes one form field; for a GET xUtils3 moves them into the query string.
	 */
	public void addBodyParameter(Map<String, String> map) {
		for (Map.Entry<String, String> entry : map.entrySet()) {
			addBodyParameter(entry.getKey(), entry.getValue());
		}
	}
}
