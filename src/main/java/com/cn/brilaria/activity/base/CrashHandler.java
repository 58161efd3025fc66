/*
 * Installs itself as the process-wide default uncaught-exception handler. It logs each crash with
 * the package name and thread, then hands the exception to the handler that was in place before
 * the first init.
 */
package com.cn.brilaria.activity.base;

import android.content.Context;
import android.util.Log;

/**
 * 未捕获异常的处理: 记下日志后交给原来的默认处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";

    private static CrashHandler instance;

    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private boolean installed;
    private String packageName;

    private CrashHandler() {
    }

    /**
     * Synchronized lazy singleton, so every init call works on the same instance and the installed
     * flag keeps its meaning.
     */
    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        packageName = context.getPackageName();
        // 只在第一次init时记下原来的处理器: 之后的默认处理器可能已是自己或转回自己的处理器
        if (!installed) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            installed = true;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, packageName + " crashed in thread " + thread.getName(), ex);
        // With no earlier handler, the crash is only logged here.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
