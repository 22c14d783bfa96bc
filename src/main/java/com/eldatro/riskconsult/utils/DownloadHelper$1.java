package com.eldatro.riskconsult.utils;

public class DownloadHelper$1 implements Runnable {

    public DownloadHelper downloadHelper;

    @Override
    public void run() {
        // Reports the current byte counts; both are -1 if no row was found.
        int[] progress = downloadHelper.getDownloadProgress();
        DownloadHelper.OnDownloadCallback callback = downloadHelper.callback;
        if (callback != null) {
            callback.onDownloadProgress(progress[0], progress[1]);
        }
    }

}
