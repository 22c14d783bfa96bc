/*
 * Callbacks a file download reports through: progress updates, completion and an error message.
 */
package com.eldatro.riskconsult.callback;

/**
 * 文件下载回调
 */
public interface DownloadCallBack {
    void onProgress(int progress);

    void onFinish();

    void onError(String error);
}
