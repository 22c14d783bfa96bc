/*
 * Downloads a file named in the start intent into the download directory on the service's worker
 * thread, shows percent progress in a custom notification, then launches an activity to open it as
 * an APK. onHandleIntent checks the name, deletes any older copy, posts the notification and
 * passes the transfer to RetrofitHttp.download. Its callback uses the manager, notification and
 * RemoteViews built here: it re-posts under one id on progress and cancels on finish or error.
 */
package com.eldatro.riskconsult.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.eldatro.riskconsult.R;
import com.eldatro.riskconsult.callback.DownloadCallBack;
import com.eldatro.riskconsult.provider.VersionFileProvider;
import com.eldatro.riskconsult.utils.Constants;

import java.io.File;
import java.io.IOException;

public class DownloadIntentService extends IntentService {
    public NotificationManager notificationManager;
    public Notification notification;
    public String fileName;


    /**
     * IntentService uses this name for the worker thread that runs onHandleIntent.
     */
    public DownloadIntentService() {
        super("InitializeService");
    }

    /**
     * Exposes the file as a content URI instead of a file path and hands it to whichever activity
     * handles the APK MIME type.
     */
    public final void startInstall(File apkFile) {
        // 普通安装
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is required to start an activity from a service context, and the read grant
        // lets the receiving activity open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri data;
        String type;
        // The authority must match a provider declared for the app, otherwise getUriForFile throws
        // IllegalArgumentException.
        data = VersionFileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apkFile);
        type = "application/vnd.android.package-archive";
        intent.setDataAndType(data, type);
        startActivity(intent);
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        // The id read here is reused as the notification id and, on Android O and later, as the
        // channel id.
        final String downloadUrl = intent.getExtras().getString("download_url");
        final int downloadId = intent.getExtras().getInt("download_id");
        this.fileName = intent.getExtras().getString("download_file");
        String dirPath = Constants.DOWNLOAD.Companion.getRootDir()
                + Constants.DOWNLOAD.Companion.getDownloadDir();
        // Returns before any notification or network work when the name is absent or resolves
        // outside the download directory, such as "../x.apk".
        if (fileName == null || !isInDir(new File(dirPath), new File(dirPath, fileName))) {
            return;
        }
        File file = new File(Constants.DOWNLOAD.Companion.getRootDir()
                + Constants.DOWNLOAD.Companion.getDownloadDir() + fileName);
        // Removing an older copy means RetrofitHttp.download finds no file and builds the range
        // "bytes=0-".
        if (file.exists()) file.delete();
        //自定义RemoteViews
        final RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.notify_download);
        remoteViews.setProgressBar(R.id.pb_progress, 100, 0, false);
        remoteViews.setTextViewText(R.id.tv_progress, "已下载" + 0 + "%");
        remoteViews.setTextViewText(R.id.tv_title, "超声智库");

        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // From Android O a notification needs a channel to be shown, so one high-importance
        // channel is created for each download id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 通知渠道的id
            String id = String.valueOf(downloadId);
            // 用户可以看到的通知渠道的名字.
            CharSequence name = "Importance events";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel notificationChannel = new NotificationChannel(id, name, importance);
            notificationManager.createNotificationChannel(notificationChannel);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, id)
                    //设置自定义的RemoteViews
                    .setContent(remoteViews)
                    .setTicker("正在下载")
                    //onlyAlertOnce可以决定在更新进度时不会重复调用setVibrate()禁止震动
                    .setOnlyAlertOnce(true)
                    .setSmallIcon(R.mipmap.ic_logo);
            notification = builder.build();
        } else {
            // Before O there are no channels, so a null channel id is passed.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, null)
                    //设置自定义的RemoteViews
                    .setContent(remoteViews)
                    .setTicker("正在下载")
                    //onlyAlertOnce可以决定在更新进度时不会重复调用setVibrate()禁止震动
                    .setOnlyAlertOnce(true)
                    .setSmallIcon(R.mipmap.ic_logo);
            notification = builder.build();
        }
        //发送通知,这是正式显示通知
        notificationManager.notify(downloadId, notification);

        // The request runs synchronously when subscribed, so these callbacks run on this worker
        // thread, and offset 0 makes writing start at the beginning of the file.
        RetrofitHttp.getInstance().download(0, downloadUrl, fileName, new DownloadCallBack() {
            @Override
            public void onProgress(int progress) {
                // Updates the progress views given to this notification and re-posts it under the
                // same id to refresh the bar and text.
                remoteViews.setProgressBar(R.id.pb_progress, 100, progress, false);
                remoteViews.setTextViewText(R.id.tv_progress, "已下载" + progress + "%");
                notificationManager.notify(downloadId, notification);
            }

            @Override
            public void onFinish() {
                notificationManager.cancel(downloadId);
                startInstall(file);
            }

            @Override
            public void onError(String error) {
                // Only the notification is removed; any bytes already written stay on disk.
                notificationManager.cancel(downloadId);
            }
        });
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The added separator keeps
     * /d/apk2/x from matching base /d/apk. An IOException counts as outside.
     */
    private static boolean isInDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String target = file.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }
}
