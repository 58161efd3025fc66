/*
 * Small output helpers: println writes to standard output, printLogE to the error log, and the
 * toast methods show short or long toasts, falling back to the Application when no context is
 * given.
 */
package com.android.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class LogUtil {

	/**
	 * showInstanceToast共用的Toast, 新的提示替换还在显示的旧提示
	 */
	private static Toast instanceToast;

	public static void println(String msg) {
		System.out.println(msg);
	}

	public static void printLogE(String tag, String msg) {
		Log.e(tag, msg);
	}

	/**
	 * context 可为 null(如 SystemErrorToast 在主界面出现之前)，这时用 Application
	 */
	public static void showToast(String text, Context context) {
		Toast.makeText(context != null ? context : ApplicationContext.getApplication(), text, Toast.LENGTH_SHORT).show();
	}

	public static void showLongToast(String text, Context context) {
		Toast.makeText(context != null ? context : ApplicationContext.getApplication(), text, Toast.LENGTH_LONG).show();
	}

	public static void showInstanceToast(String text, Context context) {
		// The shared toast is built once from the application context, so it does not keep an
		// Activity alive. This first call needs a non-null context; later calls only change its
		// text.
		if (instanceToast == null) {
			instanceToast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		} else {
			instanceToast.setText(text);
		}
		instanceToast.show();
	}

	public static void showInstanceToast(int resId, Context context) {
		showInstanceToast(ResourcesUtil.valueString(resId, context), context);
	}
}
