/*
 * Keeps two static connectivity flags. onReceive refreshes them on each connectivity broadcast,
 * and checkNetworkState can also be called directly to refresh and read them.
 */
package com.cn.brilaria.activityhelp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络变化广播(MainContextActivity按CONNECTIVITY_ACTION注册), 记下当前是否有网络、是否wifi
 */
public class NetworkStateMonitor extends BroadcastReceiver {
	/**
	 * 是否有网络, 收到第一次广播前按有网络算
	 */
	public static boolean isHaveNetwork = true;
	/**
	 * 是否wifi, 决定行情刷新间隔(FlushTimeConfig)
	 */
	public static boolean isWifi = false;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			checkNetworkState(context);
		}
	}

	/**
	 * 检查当前网络并更新isHaveNetwork和isWifi
	 * 
	 * @return 是否有可用网络
	 */
	public static boolean checkNetworkState(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		isHaveNetwork = info != null && info.isConnected();
		// isWifi can only be true when connected, and the short-circuit keeps getType from running
		// when info is null.
		isWifi = isHaveNetwork && info.getType() == ConnectivityManager.TYPE_WIFI;
		return isHaveNetwork;
	}
}
