package com.eldatro.riskconsult.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class DownloadHelper$2 extends BroadcastReceiver {

    public DownloadHelper downloadHelper;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // The first completion broadcast unregisters this receiver and shuts down the executor
            // before the completion callback runs.
            context.unregisterReceiver(downloadHelper.downloadReceiver);
            downloadHelper.executorService.shutdown();
            // Without a callback the file URI is never looked up.
            if (downloadHelper.callback != null) {
                // 获取下载完成的文件的文件路径
                Uri uri = downloadHelper.downloadManager.getUriForDownloadedFile(downloadHelper.downloadId);
                downloadHelper.callback.onDownloadComplete(uri);
            }
        }
    }

}
