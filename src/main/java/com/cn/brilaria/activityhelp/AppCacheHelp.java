/*
 * Per-account key-value storage: every read and write appends the logged-in account's LoginCode to
 * the caller's key before delegating to SharedPreferencesUtil or BaseSqliteCacheUtil. As a result,
 * each account keeps its own values under the same logical key. Each typed save has a matching
 * read that returns the given default when nothing is stored. All calls need
 * SystemDataHelp.getAccountHelp() to be available at that moment.
 */
package com.cn.brilaria.activityhelp;

import com.android.util.ApplicationContext;
import com.android.util.BaseSqliteCacheUtil;
import com.android.util.SharedPreferencesUtil;
import com.cn.brilaria.activity.control.SystemDataHelp;

public class AppCacheHelp
{
	
	public static void saveCache(String key,String value)
	{
		// Example: key "theme" with LoginCode "u1" is stored as "themeu1"; Java string
		// concatenation turns a null LoginCode into the suffix "null".
		SharedPreferencesUtil.save(ApplicationContext.getApplication(), key+SystemDataHelp.getAccountHelp().LoginCode, value);
	}
	public static String readCache(String key,String defValue)
	{
		return SharedPreferencesUtil.getString(ApplicationContext.getApplication(), key+SystemDataHelp.getAccountHelp().LoginCode, defValue);
	}
	
	public static void saveCache(String key,Boolean value)
	{
		SharedPreferencesUtil.save(ApplicationContext.getApplication(), key+SystemDataHelp.getAccountHelp().LoginCode, value);
	}
	public static boolean readCache(String key,boolean defValue)
	{
		return SharedPreferencesUtil.getBoolean(ApplicationContext.getApplication(), key+SystemDataHelp.getAccountHelp().LoginCode,defValue);
	}
	
	public static void saveCache(String key,Long value)
	{
		SharedPreferencesUtil.save(ApplicationContext.getApplication(), key+SystemDataHelp.getAccountHelp().LoginCode, value);
	}
	public static Long readCache(String key,Long defValue)
	{
		return SharedPreferencesUtil.getLong(ApplicationContext.getApplication(), key+SystemDataHelp.getAccountHelp().LoginCode,defValue);
	}
	
	public static void saveCache(String key,int value)
	{
		SharedPreferencesUtil.save(ApplicationContext.getApplication(), key+SystemDataHelp.getAccountHelp().LoginCode, value);
	}
	public static int readCache(String key,int defValue)
	{
		return SharedPreferencesUtil.getInt(ApplicationContext.getApplication(), key+SystemDataHelp.getAccountHelp().LoginCode,defValue);
	}
	
	
	
	
	/**
	 * 保存字符串到数据库中
	 */
	public static void saveSqliteCache(String key,String value)
	{
		// The SQLite pair uses the same suffixed key, so it stays separate per account, just like
		// the preferences above.
		BaseSqliteCacheUtil.saveCacheData(key+SystemDataHelp.getAccountHelp().LoginCode, value);
	}
	/**
	 * 从数据库中读取某个值的字符串数据
	 */
	public static String readSqliteCache(String key)
	{
		return BaseSqliteCacheUtil.readCacheData(key+SystemDataHelp.getAccountHelp().LoginCode);
	}
	
}
