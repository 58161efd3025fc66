/*
 * Reads the installed package's versionName from the PackageManager, printing the stack trace and
 * returning "" on failure.
 */
package com.android.util;

import android.content.Context;

public class XMLResoureUtil {

	/**
	 * AndroidManifest.xml里的versionName, 取不到时为""
	 */
	public static String getVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
