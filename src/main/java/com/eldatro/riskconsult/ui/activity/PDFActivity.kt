/*
 * Loads an article, downloads its PDF into a cache folder once storage permissions are granted,
 * shows the download progress, renders the file and reports a read task. The flow runs from
 * initData to presenter.loadArticle, then through the PDFContract.View callbacks showArticle
 * (which starts downloadPdf) and loadPdf. Three flags are shared between the PDF viewer callbacks
 * and the countdown: progressDone, firstLoad and countdownFinished. submitReadTask is called from
 * both sides and only passes once both the reading time and the page progress are reached, so
 * whichever finishes last triggers the report.
 */
package com.eldatro.riskconsult.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.view.View
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle
import com.github.barteksc.pdfviewer.util.FitPolicy
import com.dratetix.lib_common.utils.ToastUtils
import com.luck.picture.lib.permissions.RxPermissions
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.app.YSZKApp
import com.eldatro.riskconsult.base.activity.BaseCommentActivity
import com.eldatro.riskconsult.entity.commont.RichTextBeen
import com.eldatro.riskconsult.entity.request.RQReadTaskBeen
import com.eldatro.riskconsult.mvp.contract.DownProgressListener
import com.eldatro.riskconsult.mvp.contract.PDFContract
import com.eldatro.riskconsult.mvp.presenter.PDFPresenterImpl
import com.eldatro.riskconsult.utils.SoftKeyBroadManager
import kotlinx.android.synthetic.main.activity_pdf.*
import java.io.File

class PDFActivity : BaseCommentActivity<PDFPresenterImpl>(),PDFContract.View,
    OnLoadCompleteListener, OnPageChangeListener, OnPageErrorListener {

    /**
     * Cleared the first time the page condition is met, so later page turns in onPageChanged do
     * not submit again; loadComplete also clears it for one-page documents.
     */
    private var firstLoad = true
    private var progressDone = false
    private var countdownFinished = false

    private val handler = Handler()
    /**
     * Remaining reading time; countdownStep subtracts 100 every 100 ms, so it is treated as
     * milliseconds, e.g. 3000 needs 30 steps.
     */
    private var times = YSZKApp.instance.getReadDuration()
    private val readParams by lazy { RQReadTaskBeen() }

    private val mPresenter by lazy { PDFPresenterImpl(this) }
    private val rxPermissions by lazy { RxPermissions(this) }
    private val softKeyManager by lazy {
        SoftKeyBroadManager(
            mRootView)
    }

    override fun getPresenter() = mPresenter

    @SuppressLint("CheckResult")
    override fun initData(bundle: Bundle?) {
        softKeyManager.addListener(this)
        super.initData(bundle)

        // The subscriber receives a single Boolean, which is true only when both permissions are
        // granted.
        rxPermissions.request(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
            .subscribe { granted ->
                if (granted) {
                    showLoading()
                    // External cache dir when storage is mounted, internal cache dir otherwise
                    val cachePath = if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
                        try {
                            externalCacheDir!!.absolutePath
                        } catch (e: NullPointerException) {
                            cacheDir.absolutePath
                        }
                    } else {
                        cacheDir.absolutePath
                    }
                    // Passes the "a" subfolder of the chosen cache directory along with the index
                    // id and tag.
                    getPresenter().loadArticle(
                        getIndexId(),
                        "$cachePath/a/",
                        getTag()
                    )
                } else {
                    ToastUtils.create().showToast("权限获取失败")
                }
            }
    }

    override fun dismissLoading() {
        refreshLoadingState()
    }

    override fun loadPdf(path: String) {
        // Registers this activity as the page-change, load-complete and page-error listener,
        // starts at page 0, and fits pages to both width and height.
        mPDFView.fromFile(File(path))
            .defaultPage(0)
            .onPageChange(this)
            .enableAnnotationRendering(true)
            .onLoad(this)
            .scrollHandle(DefaultScrollHandle(this))
            .spacing(10)
            .onPageError(this)
            .pageFitPolicy(FitPolicy.BOTH)
            .load()

        // Runs right after load() is started rather than waiting for loadComplete.
        dismissLoading()
    }

    override fun onPageError(page: Int, t: Throwable?) {
        flProgress.visibility = View.GONE
    }

    @SuppressLint("SetTextI18n")
    override fun onPageChanged(page: Int, pageCount: Int) {
        // page is zero-based, so it is shown one-based, e.g. index 0 of 12 shows "1/12".
        tvPage.text = "${page+1}/$pageCount"
        // Reaching the last three pages counts as read
        if(page+3>=pageCount || pageCount==1){
            if(firstLoad){
                progressDone = true
                firstLoad = false
                submitReadTask()
            }
        }
    }

    override fun loadComplete(nbPages: Int) {
        tvProgress.text = "0%"
        mRoundProgressBar.setMCurrent(0)
        flProgress.visibility = View.GONE

        // A one-page document counts as fully read as soon as it loads.
        if(nbPages== 1){
            progressDone = true
            firstLoad = false
            submitReadTask()
        }
    }

    override fun showArticle(been: RichTextBeen) {
        super.showArticle(been)
        readParams.title = been.title
        readParams.indexId = been.id

        getPresenter().downloadPdf(been.content,been.id,object :
            DownProgressListener {
            override fun onProgress(progress: Int, done: Boolean) {
                // post moves the view updates onto the main thread, whatever thread the listener
                // is called on; done hides the overlay, and any other call shows it with the
                // percentage.
                flProgress.post {
                    if (done) {
                        flProgress.visibility = View.GONE
                    } else {
                        flProgress.visibility = View.VISIBLE
                        mRoundProgressBar.setMCurrent(progress)
                        tvProgress.text = "$progress%"
                    }
                }
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // Stops the pending countdown step; times keeps its remaining value, so onResume continues
        // from there.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onResume() {
        super.onResume()
        // Restarts the countdown after each resume until it has finished once.
        if(times!=0&&!countdownFinished){
            countdownStep()
        }
    }

    // Counts the remaining reading time down in 100 ms steps
    private fun countdownStep(){
        // When time runs out, marks the countdown finished and tries the report, which still waits
        // for progressDone.
        if(times<=0){
            countdownFinished = true
            submitReadTask()
        }else{
            countdownFinished = false
            times -= 100
            handler.postDelayed({
                countdownStep()
            },100)
        }
    }

    // Reports the read task once both the reading time and the page progress are reached
    fun submitReadTask(){
        if(countdownFinished && progressDone){
            getPresenter().reportReadTask(readParams)
        }
    }

    override fun getLayoutId() = R.layout.activity_pdf
}
