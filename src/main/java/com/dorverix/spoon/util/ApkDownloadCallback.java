/*
 * Receives the download events of the update service's file request and turns each into a
 * notification update, stopping the service once the file is saved or the download fails.
 */
package com.dorverix.spoon.util;

import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

/**
 * UpdateVersionService's download: writes the APK and shows its progress in the notification;
 * showing 100 attaches the install intent.
 */
public class ApkDownloadCallback extends FileCallBack {
    UpdateVersionService service;

    public ApkDownloadCallback(UpdateVersionService service, String destFileDir, String destFileName) {
        super(destFileDir, destFileName);
        this.service = service;
    }

    @Override
    public void inProgress(float progress) {
        // progress is a fraction; 0.375 becomes 37, as the cast truncates, shown both as text and
        // as the bar value.
        service.showNotification("正在下载", (int) (progress * 100) + "%", (int) (progress * 100));
    }

    @Override
    public void onResponse(File response) {
        service.showNotification("下载完成", "点击安装", 100);
        service.stopSelf();
    }

    @Override
    public void onError(Exception e) {
        service.showNotification("温馨提醒", "文件下载失败", 0);
        service.stopSelf();
    }
}
