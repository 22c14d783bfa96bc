/*
 * Links the download screen to its model. One method loads a page of records and hands its records
 * to the view. The other copies a file to disk, posting percent progress and the final file or a
 * failure back to the view on the main thread.
 */
package com.eldatro.riskconsult.ui.download

import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_common.net.download.ProgressListener
import com.dratetix.lib_common.net.download.ProgressResponseBody
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.ui.download.entity.DownloadRecordBeen
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File

class DownloadPresenterImpl(view: DownloadContract.View) :
    BasePresenterImpl<DownloadContract.View, DownloadContract.Model>(view), DownloadContract.Presenter {
    override val model: DownloadContract.Model by lazy { DownloadModelImpl() }

    fun loadDownloadRecords(current: Int) {
        model.loadDownloadRecords(object : CommonObserver<BaseListBeen<DownloadRecordBeen>>() {
            override fun onSuccess(t: BaseListBeen<DownloadRecordBeen>) = view.showDownloadRecords(t.records)
            // A failed page load shows the view's status state rather than a toast.
            override fun onFailure(msg: String?) = view.showStatus()
        }, current)
    }

    /**
     * 下载到 file，进度按百分比回到主线程
     */
    fun download(record: DownloadRecordBeen, file: File) {
        val listener = object : ProgressListener {
            override fun update(bytesRead: Long, contentLength: Long, done: Boolean) {
                // Multiplying before dividing keeps the fraction: 2,500 of 10,000 bytes gives
                // 250,000 / 10,000 = 25. An unknown length of 0 or less stays at 0 until done
                // forces 100.
                val progress = if (done) 100 else if (contentLength > 0) (bytesRead * 100 / contentLength).toInt() else 0
                // The copy that drives update runs on Schedulers.io(), so each value is posted to
                // the main thread before it reaches the view.
                AndroidSchedulers.mainThread().scheduleDirect { view.onDownloadProgress(record, progress) }
            }
        }
        model.downloadFile(record.fileUrl)
            .map { body -> file.also { f -> f.parentFile?.mkdirs(); ProgressResponseBody(body, listener).byteStream().use { input -> f.outputStream().use { input.copyTo(it) } } } }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view.onDownloadFinish(record, it) }, { view.showToast("下载失败！"); view.onDownloadProgress(record, -1) })
    }
}
