/*
 * Keeps the refresh intervals, in milliseconds, for price polling on Wi-Fi and on mobile data and
 * for account polling, plus a retry count, all loaded from the app cache.
 * getFlushTimeConfig(Context) builds a fresh instance and runs initTime, and the no-argument
 * getter then returns that instance; before the first such call it returns null. In auto mode the
 * price intervals are fixed; otherwise they come from the cache, which the setters write through
 * to.
 */
package com.cn.brilaria.config;

import android.content.Context;

import com.cn.brilaria.activityhelp.AppCacheHelp;
import com.cn.brilaria.activityhelp.NetworkStateMonitor;

public class FlushTimeConfig {

	public static final long time_1 = 1000;
	public static final long time_2 = 2000;
	public static final long time_5 = 5000;
	public static final long time_10 = 10000;
	public static final long time_15 = 15000;
	public static final long time_30 = 30000;
	public static final long time_45 = 45000;
	public static final long time_60 = 60000;
	
	public static final String key_flush_price_time_wifi = "key_flush_price_time_wifi";
	public static final String key_flush_price_time_mobile = "key_flush_price_time_mobile";
	public static final String key_flush_account_time = "key_flush_account_time";
	
	private boolean isAuto;
	private final long flush_price_time_wifi = time_1;
	private final long flush_price_time_mobile = time_5;
	private final long flush_account_time = time_15;
	
	private long price_time_wifi = time_1;
	private long price_time_mobile = time_5;
	private long account_time = time_15;
	
	/**
	 * This count is static and is reset by every initTime, to 50 in auto mode and 20 in manual
	 * mode; it is 10 only until the first initTime.
	 */
	public static int checkBackServerCount = 10;
	
	private static FlushTimeConfig flushTimeConfig;

	/**
	 * A new shared instance replaces the old one on every call, so values set on an earlier
	 * instance survive only through the cache.
	 */
	public static  FlushTimeConfig getFlushTimeConfig(Context context){
		flushTimeConfig = new FlushTimeConfig(context);
		flushTimeConfig.initTime();
		return flushTimeConfig;
	}
	public static FlushTimeConfig getFlushTimeConfig(){
		return flushTimeConfig;
	}
	
	public FlushTimeConfig(Context context){
		
	}
	
	/**
	 * The interval is chosen by the static Wi-Fi flag at call time, so a network change alters the
	 * result without a reload.
	 */
	public long getPriceTime(){
		return NetworkStateMonitor.isWifi ? price_time_wifi : price_time_mobile;
	}
	public long getPriceTimeWifi(){
		return price_time_wifi;
	}
	public long getPriceTimeMobile(){
		return price_time_mobile;
	}
	/**
	 * Negative values are ignored, while zero is accepted and stored; initTime reads the cached
	 * value back only in manual mode.
	 */
	public void setPriceTimeWifi(long time){
		if (time >= 0) {
			this.price_time_wifi = time;
			AppCacheHelp.saveCache(key_flush_price_time_wifi, time);
		}
	}
	public void setPriceTimeMobile(long time){
		if (time >= 0) {
			this.price_time_mobile = time;
			AppCacheHelp.saveCache(key_flush_price_time_mobile, time);
		}
	}
	
	public long getAccountTime(){
		return account_time;
	}
	public void setAccountTime(long time){
		if (time >= 0) {
			this.account_time = time;
			AppCacheHelp.saveCache(key_flush_account_time, time);
		}
	}
	
	public void initTime(){
		// Auto refresh stays on unless the cache holds false for this key.
		isAuto = AppCacheHelp.readCache("button_setting_base_flush_auto", true);
		if(isAuto){
			// Auto mode ignores the cached price intervals and uses 1 s on Wi-Fi and 2 s on
			// mobile.
			price_time_wifi = time_1;
			price_time_mobile = time_2;
			checkBackServerCount = 50;
		}else{
			// Manual mode falls back to 1 s and 5 s when nothing is cached.
			price_time_wifi = AppCacheHelp.readCache(key_flush_price_time_wifi, time_1);
			price_time_mobile = AppCacheHelp.readCache(key_flush_price_time_mobile, time_5);
			checkBackServerCount = 20;
		}
		// The account interval is read from the cache in both modes and defaults to 15 s.
		account_time = AppCacheHelp.readCache(key_flush_account_time, time_15);
	}
	
	
}
