/*
 * Returns a device identifier, trying the telephony IMEI first and falling back to the secure
 * ANDROID_ID setting.
 */
package com.android.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class DeviceUtil {

	/**
	 * 设备号(IMEI), 取不到时用ANDROID_ID, 都没有时为null
	 */
	@SuppressWarnings("deprecation")
	public static String getDeviceId(Context context) {
		String deviceId = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();
		} catch (Exception e) {
			// 无权限时抛SecurityException
		}
		// An empty IMEI is treated like a missing one, so both null and empty move on to
		// ANDROID_ID.
		if (deviceId == null || deviceId.length() == 0) {
			deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return deviceId;
	}
}
