/*
 * Downloads an APK from the URL passed in the start intent and reports on it through a single
 * status-bar notification. onCreate fetches the NotificationManager, and onStartCommand reads the
 * "apkUrl" extra and hands the request to OkHttpUtils. The request goes with an
 * ApkDownloadCallback that receives this service, the target directory and the file name.
 * showNotification draws progress, and once progress reaches 100 it makes the notification open
 * the package installer on the file that downloadApk writes. Both therefore depend on the same
 * storagePath + "/shaoZi.apk" location.
 */
package com.dorverix.spoon.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.support.v7.app.NotificationCompat;

import com.dorverix.spoon.R;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;

public class UpdateVersionService extends Service {

    String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();// 获取存储卡路径

    private NotificationManager notificationManager;

    private String apkUrl;
    private Notification notification;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(
                NOTIFICATION_SERVICE);// 通知管理器使用系统服务
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent means the system restarted the service without a pending start request, so
        // there is no URL to fetch; the user sees a download-failed notice and the service stops
        // itself.
        if (intent == null) {
            showNotification("温馨提醒", "文件下载失败", 0);
            stopSelf();
            return START_NOT_STICKY;
        }

        apkUrl = intent.getStringExtra("apkUrl");
        downloadApk(apkUrl);

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * @param title   状态栏的标题
     * @param content 状态栏显示的内容
     * @param progress 进度值
     */
    final void showNotification(String title, String content, int progress) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);

        builder.setSmallIcon(R.mipmap.ticker_icon)
                .setLargeIcon(
                        BitmapFactory.decodeResource(this.getResources(),
                                R.mipmap.ticker_icon)).setContentTitle(title);
        // Example: 45 shows a 45/100 bar, while 0, 100 or any value outside 1..99 shows no bar at
        // all.
        if (progress > 0 && progress < 100) {
            // 设置进度
            builder.setProgress(100, progress, false);
        } else {// 进度不在0到100之间时，则隐藏进度条
            builder.setProgress(0, 0, false);
        }
        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentText(content);

        if (progress >= 100) {
            builder.setContentIntent(buildInstallIntent());
        }
        notification = builder.build();
        // The fixed id 556 makes each call replace the previous notification instead of adding a
        // new one.
        notificationManager
                .notify(556, notification);

    }

    private PendingIntent buildInstallIntent() {
        File file = new File(storagePath + "/shaoZi.apk");
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.parse("file://" + file.getAbsolutePath()),
                        "application/vnd.android.package-archive");
        return PendingIntent.getActivity(this, 0, i,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 下载文件的方法
     *
     * @param apkUrl apk的路径
     */
    private void downloadApk(String apkUrl) {

        OkHttpUtils.get().url(apkUrl).build().execute(new ApkDownloadCallback(this,storagePath,
                        "/shaoZi.apk"));
    }

}
