// Stand-in for Umeng's UmengUpdateAgent (library not served): every update check reports "no update" (status 1) to the listener, on the main thread.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    private static UmengUpdateListener listener;

    /** Any network is the same to the stand-in. */
    public static void setUpdateOnlyWifi(boolean updateOnlyWifi) {
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void update(Context context) {
        reportNoUpdate();
    }

    public static void forceUpdate(Context context) {
        reportNoUpdate();
    }

    /** Shows nothing: the stand-in never reports an update to show. */
    public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
    }

    private static void reportNoUpdate() {
        final UmengUpdateListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(() -> l.onUpdateReturned(1, null));
        }
    }
}
