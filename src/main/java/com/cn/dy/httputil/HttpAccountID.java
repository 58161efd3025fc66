/*
 * Keeps one persistent id per install: created on first read, then saved to the app cache.
 */
package com.cn.dy.httputil;

import com.cn.brilaria.activityhelp.AppCacheHelp;

import java.util.Random;

public class HttpAccountID {
	public static final String key_http_account_id = "key_http_account_id";

	public static String getHttpID() {
		String id = AppCacheHelp.readCache(key_http_account_id, "");
		// Concatenation is textual: millis 123 and random 45 give "1234510".
		if (id.length() == 0)
			id = System.currentTimeMillis() + "" + new Random().nextInt(1000)
					+ 10;
		AppCacheHelp.saveCache(key_http_account_id, id);
		return id;
	}
}
