/*
 * Downloads the image named by the intent's "downloadUrl" extra into a cache download folder once
 * storage permissions are granted, then shows it in a zoomable subsampling image view. The title
 * comes from the "title" extra. While the download listener runs, it drives the progress overlay:
 * pending shows it, progress updates it, and completed or error reset and hide it. The permission
 * subscription and the download task are kept in fields so onDestroy can dispose of the first and
 * pause the second.
 */
package com.eldatro.riskconsult.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.PointF
import android.os.Bundle
import android.os.Environment
import android.view.View
import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.ImageViewState
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import com.dratetix.lib_common.utils.LogUtils
import com.dratetix.lib_common.utils.ToastUtils
import com.luck.picture.lib.permissions.RxPermissions
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseCenterActivity
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_piiic.*

class PiiicActivity : BaseCenterActivity() {

    private val rxPermissions by lazy { RxPermissions(this) }
    // Local file target built in initData from the cache directory and the URL's file name.
    private var path: String? = null
    private var permissionDisposable: Disposable? = null
    private var downloadTask: BaseDownloadTask? = null

    override fun getLayoutId() = R.layout.activity_piiic

    override fun getTitleText(): CharSequence? {
        // Null when the extra is missing.
        return intent?.getStringExtra("title")
    }

    override fun initData(bundle: Bundle?) {
        // Inside run the URL string is the receiver; nothing happens when the extra is absent.
        intent?.getStringExtra("downloadUrl")?.run {
            // Takes the text after the last '/', e.g. "img/pic/a.png" gives "a.png"; with no slash
            // lastIndexOf returns -1, so the whole string is used.
            val fileName = substring(lastIndexOf("/") + 1)
            // External cache dir when storage is mounted, internal cache dir otherwise
            val cachePath = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                // externalCacheDir can be null even when mounted; the thrown exception falls back
                // to the internal cache.
                try {
                    externalCacheDir!!.absolutePath
                } catch (e: NullPointerException) {
                    cacheDir.absolutePath
                }
            } else {
                cacheDir.absolutePath
            }
            path = "$cachePath/download/$fileName"

            // When permission is denied nothing is downloaded and no message is shown.
            path?.let { downloadPath ->
                permissionDisposable = rxPermissions.request(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                    .subscribe { granted ->
                        if (granted) {
                            // this still refers to the URL string from run, because lambdas do not
                            // rebind it.
                            FileDownloader.getImpl().create(this)
                                .setPath(downloadPath)
                                .setListener(object : FileDownloadListener() {
                                    override fun warn(task: BaseDownloadTask?) {
                                        LogUtils.e("warn", "RichImgActivity")
                                    }

                                    override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                                        LogUtils.e("paused", "RichImgActivity")
                                    }

                                    override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                                        // Shows the overlay as soon as the task is queued.
                                        flProgress.visibility = View.VISIBLE
                                    }

                                    @SuppressLint("SetTextI18n")
                                    override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                                        // An unknown or zero total is skipped to avoid dividing by
                                        // zero; otherwise, e.g. 512 of 2048 bytes gives 25%.
                                        if (totalBytes <= 0) return
                                        val progress = (soFarBytes.toFloat() / totalBytes * 100).toInt()
                                        tvProgress.text = "$progress%"
                                        mRoundProgressBar.setMCurrent(progress)
                                    }

                                    override fun completed(task: BaseDownloadTask?) {
                                        // Loads the downloaded file with center-crop as its
                                        // minimum scale and an initial state of scale 0, center
                                        // (0,0) and orientation 0, then resets and hides the
                                        // overlay.
                                        imgView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP)
                                        imgView.setImage(
                                            ImageSource.uri(downloadPath),
                                            ImageViewState(0f, PointF(0f, 0f), 0)
                                        )

                                        tvProgress.text = "0%"
                                        mRoundProgressBar.setMCurrent(0)
                                        flProgress.visibility = View.GONE
                                    }

                                    override fun error(task: BaseDownloadTask?, e: Throwable?) {
                                        // Resets the overlay the same way as completed and shows a
                                        // toast instead of an image.
                                        tvProgress.text = "0%"
                                        mRoundProgressBar.setMCurrent(0)
                                        flProgress.visibility = View.GONE
                                        ToastUtils.create().showToast("资源获取失败!")
                                    }

                                }).also { downloadTask = it }.start()


                        }
                    }
            }
        }
    }

    override fun onDestroy() {
        // Releases the permission subscription and pauses any running download before the views go
        // away.
        permissionDisposable?.dispose()
        downloadTask?.pause()
        super.onDestroy()
    }

    companion object
}
