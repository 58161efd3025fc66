/*
 * Keeps one static reference to the Application so code without a Context can reach it, and tells
 * whether another package's activity is on top.
 */
package com.android.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import com.cn.brilaria.activity.base.Appcontext;

import java.util.List;

/**
 * 全局Application的入口, Appcontext.onCreate里注册
 */
public class ApplicationContext {

	private static Appcontext application;

	/**
	 * Until this runs, getApplication returns null, and LogUtil and ResourcesUtil fall back to it
	 * when given no context.
	 */
	public static void initApplication(Appcontext app) {
		application = app;
	}

	public static Appcontext getApplication() {
		return application;
	}

	/**
	 * 栈顶的Activity不属于本程序时, 程序在后台
	 */
	@SuppressWarnings("deprecation")
	public static boolean isApplicationBroughtToBackground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
		// When the task list is null or empty, or has no top activity, the app is treated as being
		// in the foreground.
		if (tasks != null && !tasks.isEmpty()) {
			ComponentName topActivity = tasks.get(0).topActivity;
			if (topActivity != null && !topActivity.getPackageName().equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}
}
