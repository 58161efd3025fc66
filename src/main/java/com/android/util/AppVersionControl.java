/*
 * Offers an in-app update when the version code reported by the server is higher than the
 * installed one. checkUpdate compares the two codes and shows a dialog. Pressing the right button
 * downloads the package into a cache folder on external storage. DownloadCallBack shows progress
 * in a single notification with id 1, checks that the archive has the installed app's package name
 * and signatures, and then hands it to the system installer through openFile. The notification
 * manager and builder are static fields that onStart creates, so the other callbacks rely on
 * onStart having run first.
 */
package com.android.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.view.Gravity;

import cn.com.landerix.AdDataBean;

import com.cn.brilaria.view.MessageDialog;
import com.example.demotrade.R;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.Arrays;

/**
 * 程序更新
 */
public class AppVersionControl {

    /**
     * 检查更新
     *
     * @param context 上下文
     * @param appVersion 最新版本信息
     */
    public static void checkUpdate(final Context context, final AdDataBean.AppVersion appVersion) {
        if (context == null || appVersion == null )
            return;
        // getVersionCode returns 0 when the package lookup fails, so any positive server version
        // then counts as newer.
        if (appVersion.getVersion() > getVersionCode(context)) {
            showUpdateDialog(context, appVersion);
        }
    }

    public static int getVersionCode(Context context) {

        int versionCode = 0;

        try {
            // 获取软件版本号
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;

    }

    public static void showUpdateDialog(final Context context,  final AdDataBean.AppVersion appVersion) {

        // Only the right button does anything; the left button's handler is empty.
        MessageDialog dialog = new MessageDialog(context, "发现新版本！",appVersion.getDescription(), new MessageDialog.ClickInterface() {

            @Override
            public void onClickRight() {
                File pathFile = getRootFilePath();
                // Null means external storage is not mounted, so there is nowhere to save the
                // package.
                if (pathFile == null) {
                    LogUtil.showInstanceToast("请先插入内存卡再更新", context);
                    return;
                }
                // The file name includes the new version code, so version 12 gives a name ending
                // in 12.apk. Any leftover file with that name is removed so the download starts
                // fresh.
                File file = new File(pathFile, "GdiexTrade" + appVersion.getVersion() + ".apk");
                
                if (file.exists() && file.isFile()) {
                    file.delete();
                }
                String target = file.getAbsolutePath();
                HttpUtils httpUtils = new HttpUtils();
                httpUtils.download(appVersion.getUrl(), target, true, false, new DownloadCallBack(context, target));

            }

            @Override
            public void onClickLeft() {

            }

        });
        dialog.show();
        dialog.setContentGravity(Gravity.LEFT);
        dialog.setLeftButtonText("稍后更新");
        dialog.setRightButtonText("立刻更新");
        dialog.setLeftButtonBgColor(context.getResources().getColor(R.color.comm_disable));
        dialog.setLeftButtonTextColor(context.getResources().getColor(R.color.comm_btn_diable));

    }


    /**
     * Set in DownloadCallBack.onStart and reused by its later callbacks, so each download update
     * rewrites the same builder and notification id.
     */
    private static NotificationManager manager = null;
    private static NotificationCompat.Builder builder;


    public static class DownloadCallBack extends RequestCallBack<File> {

        private Context context;
        private String path;

        public DownloadCallBack(Context context, String path) {
            this.context = context;
            this.path = path;
        }


        @Override
        public void onFailure(HttpException arg0, String arg1) {
            // The bar switches to indeterminate, and posting under id 1 replaces the progress
            // notification with the failure text.
            builder.setProgress(0, 0, true);
            builder.setContentText("下载失败..");
            manager.notify(1, builder.build());
        }

        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {
            // A package that cannot be parsed, has another package name or has different
            // signatures is deleted and reported as a failed download. It is not offered for
            // install.
            if (!isSameSigner(context, path)) {
                new File(path).delete();
                builder.setProgress(0, 0, true);
                builder.setContentText("下载失败..");
                manager.notify(1, builder.build());
                return;
            }
            builder.setProgress(100, 100, true);
            builder.setContentText("下载完成");
            Notification no = builder.build();
            // Auto-cancel removes the finished notification when the user taps it. This differs
            // from the no-clear flag used while loading.
            no.flags = Notification.FLAG_AUTO_CANCEL;
            no.defaults = Notification.DEFAULT_SOUND;
            manager.notify(1, no);
            openFile(context, path);
        }

        @Override
        public void onStart() {
            super.onStart();

            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(com.nineoldandroids.R.drawable.ic_launcher);
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), com.nineoldandroids.R.drawable.ic_launcher));
            builder.setContentTitle("粤国际");
            builder.setProgress(100, 0, false);
            manager.notify(1, builder.build());

        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            super.onLoading(total, current, isUploading);
            // The percentage is computed in long arithmetic before the cast. For example, 512000
            // of 2048000 bytes gives 100 * 512000 / 2048000 = 25.
            long a = 100l * current / total;
            builder.setContentText("下载进度：" + a + "%");
            builder.setProgress(100, (int) a, false);
            Notification no = builder.build();
            // No-clear keeps the in-progress notification from being swiped away.
            no.flags = Notification.FLAG_NO_CLEAR;
            manager.notify(1, no);
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }
    }

    private static boolean isSameSigner(Context context, String path) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
            // getPackageArchiveInfo returns null when the file is not a readable package.
            // Requiring the same package name also makes an unrelated app fail the check.
            if (archive == null || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the two signature arrays element by element, in order. A
            // missing or empty signature list on the archive counts as a mismatch, and any
            // exception also gives false.
            return archive.signatures != null && archive.signatures.length > 0
                    && installed.signatures != null
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            return false;
        }
    }

    public static void openFile(Context context, String path) {

        File file = new File(path);
        Intent intent = new Intent();
        // NEW_TASK is required when startActivity is called from a context that is not an
        // Activity, such as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 设置intent的Action属性
        intent.setAction(Intent.ACTION_VIEW);
        // 设置intent的data和Type属性。
        intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        // 跳转
        context.startActivity(intent);
    }

    /***
     * 清除缓存
     */
    public static void clearCache() {
        // Deletes only the plain files directly inside the cache folder; subfolders are left in
        // place.
        File pathFile = getRootFilePath();
        if (pathFile != null) {
            if (pathFile.listFiles() != null && pathFile.listFiles().length > 0) {
                for (File file : pathFile.listFiles()) {
                    if(file != null) {
                        if (file.exists() && file.isFile()) {
                            file.delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取根路径
     *
     * @return
     */
    public static File getRootFilePath() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // The folder path is created on first use. The same File is returned whether or not it
            // already existed.
            File pathFile = new File(Environment.getExternalStorageDirectory(), "Gdiex" + File.separator + "cache" + File.separator);
            if (!pathFile.exists()) {
                pathFile.mkdirs();
                System.out.println("file path mkdirs");
            }

            return pathFile;
        }
        return null;


    }
}
