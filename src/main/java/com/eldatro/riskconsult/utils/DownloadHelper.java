/*
 * Tracks one DownloadManager download identified by downloadId. getDownloadProgress queries the
 * manager for bytes done and total bytes. ProgressReporter is a Runnable that forwards those
 * numbers to the callback. CompletionReceiver handles the completion broadcast by unregistering
 * downloadReceiver, shutting down executorService and passing the finished file's Uri to the
 * callback. The fields are public and read without null checks, except callback, so the caller
 * must assign them before any of these pieces run.
 */
package com.eldatro.riskconsult.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import java.util.concurrent.ScheduledExecutorService;

public class DownloadHelper {
    public DownloadManager downloadManager;
    public long downloadId;
    public ScheduledExecutorService executorService;
    public OnDownloadCallback callback;
    public BroadcastReceiver downloadReceiver;


    public interface OnDownloadCallback {
        void onDownloadProgress(int downloadedBytes, int totalBytes);

        void onDownloadComplete(Uri uri);
    }

    public final int[] getDownloadProgress() {
        // A value of -1 in either slot means the query returned no row for downloadId.
        int[] progress = {-1, -1};
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor cursor = null;
        try {
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                int bytesDownloadedIndex = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                int totalSizeIndex = cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                int downloadedBytes = cursor.getInt(bytesDownloadedIndex);
                int totalBytes = cursor.getInt(totalSizeIndex);
                progress[0] = downloadedBytes;
                progress[1] = totalBytes;
            }
        } finally {
            // This runs even if a column lookup threw, so the cursor is always closed.
            if (cursor != null) {
                cursor.close();
            }
        }
        return progress;
    }

    public static class ProgressReporter implements Runnable {

        public DownloadHelper downloadHelper;

        @Override
        public void run() {
            int[] progress = downloadHelper.getDownloadProgress();
            DownloadHelper.OnDownloadCallback callback = downloadHelper.callback;
            // callback is optional; without it, the polled progress is discarded.
            if (callback != null) {
                callback.onDownloadProgress(progress[0], progress[1]);
            }
        }

    }

    public static class CompletionReceiver extends BroadcastReceiver {

        public DownloadHelper downloadHelper;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // The receiver and executor are torn down before the final callback. shutdown
                // accepts no new tasks but lets a running poll finish.
                context.unregisterReceiver(downloadHelper.downloadReceiver);
                downloadHelper.executorService.shutdown();
                if (downloadHelper.callback != null) {
                    // 获取下载完成的文件的文件路径
                    Uri uri = downloadHelper.downloadManager.getUriForDownloadedFile(downloadHelper.downloadId);
                    downloadHelper.callback.onDownloadComplete(uri);
                }
            }
        }

    }

}
