/*
 * Keeps one lazily built Retrofit Api client and streams a file download from it to disk. download
 * checks that the target stays inside the download directory and requests a byte range. In onNext
 * it copies the body into the file chunk by chunk, saves the byte count per URL and reports whole
 * percentages, completion or errors through DownloadCallBack. No scheduler is applied, so all of
 * this runs on the calling thread.
 */
package com.eldatro.riskconsult.service;

import com.dratetix.lib_common.net.NetManager;
import com.eldatro.riskconsult.Api;
import com.eldatro.riskconsult.callback.DownloadCallBack;
import com.eldatro.riskconsult.utils.Constants;
import com.eldatro.riskconsult.utils.SPDownloadUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHttp {
    /**
     * volatile, so the double-checked lock in getInstance cannot hand another thread a partly
     * built client.
     */
    public static volatile RetrofitHttp instance;
    public Api api;
    /**
     * Read once when the class initializes, so a later change to NetManager's base URL does not
     * reach this client.
     */
    public static String baseUrl = NetManager.Companion.getBaseUrl();
    public OkHttpClient okHttpClient;

    public RetrofitHttp() {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .build();
        // Gson decodes bodies and the RxJava2 adapter returns Observables; create() makes each
        // call run synchronously on subscription.
        api = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .build()
                .create(Api.class);
    }

    public static RetrofitHttp getInstance() {
        if (instance == null) {
            synchronized (RetrofitHttp.class) {
                if (instance == null) {
                    instance = new RetrofitHttp();
                }
            }
        }
        return instance;
    }

    public void download(final long offset, String url, final String fileName, final DownloadCallBack callback) {
        File downloadDir = new File(Constants.DOWNLOAD.Companion.getRootDir()
                + Constants.DOWNLOAD.Companion.getDownloadDir());
        File file = new File(Constants.DOWNLOAD.Companion.getRootDir()
                + Constants.DOWNLOAD.Companion.getDownloadDir(), fileName);
        if (!isInDir(downloadDir, file)) {
            callback.onError("Invalid file name: " + fileName);
            return;
        }
        // With no file the suffix stays "-", so offset 0 gives "bytes=0-"; an existing 500-byte
        // file gives "bytes=0-500".
        String rang = "-";
        if (file.exists()) {
            rang = new StringBuilder("-").append(file.length()).toString();
        }
        Observable<ResponseBody> observable = api.downloadFile(new StringBuilder("bytes=").append(
                Long.toString(offset)).append(rang).toString(), url);
        observable.subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(ResponseBody body) {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                RandomAccessFile savedFile = null;
                File file;
                long total;
                long downloadedBytes = offset;
                try {
                    // OkHttp returns -1 when the response does not state a length.
                    total = body.contentLength();
                    is = body.byteStream();
                    String path = Constants.DOWNLOAD.Companion.getRootDir()
                            + Constants.DOWNLOAD.Companion.getDownloadDir();
                    file = new File(path, fileName);
                    File dir = new File(path);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    savedFile = new RandomAccessFile(file, "rwd");
                    // A fresh download presizes the file to the body length, so the percentage
                    // divides by the final size. An unknown length leaves the file empty, and it
                    // grows with each write.
                    if (offset == 0) {
                        savedFile.setLength(total >= 0 ? total : 0);
                    }
                    // A non-zero offset leaves earlier bytes in place and appends from that
                    // position.
                    savedFile.seek(offset);
                    int lastprogress = 0;
                    while ((len = is.read(buf)) != -1) {
                        savedFile.write(buf, 0, len);
                        downloadedBytes += len;
                        // Stores the running byte count under the URL after each chunk.
                        SPDownloadUtil.getInstance().saveLong(url, downloadedBytes);
                        // Example: a 10000-byte body read in 2048-byte chunks gives 20, 40, 61,
                        // 81, 100. With an unknown length the file size equals the bytes written,
                        // so the first chunk already gives 100.
                        int progress = (int) (downloadedBytes * 100 / savedFile.length());
                        // Reports only a positive percent that differs from the previous chunk's.
                        if (progress > 0 && progress != lastprogress) {
                            callback.onProgress(progress);
                        }
                        lastprogress = progress;
                    }
                    callback.onFinish();
                } catch (Exception e) {
                    // Read and write failures reach the caller as the exception message, which may
                    // be null.
                    callback.onError(e.getMessage());
                    e.printStackTrace();
                } finally {
                    // Closes the file before the stream; a failure while closing is printed and
                    // not passed on.
                    try {
                        if (savedFile != null) {
                            savedFile.close();
                        }
                        if (is != null) {
                            is.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // Request failures, such as a connect timeout after 10 seconds, arrive here
                // instead of in onNext.
                callback.onError(e.toString());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Uses the same canonical-prefix check as DownloadIntentService; an IOException counts as
     * outside the directory.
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
