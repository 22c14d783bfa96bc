/*
 * Shows the exam notes page in a WebView inside a centred dialog, and enables the confirm button
 * only after the user ticks an agreement label. initView sets up the WebView, loads the bundled
 * notes page and installs a client. When a page finishes loading, the client calls the page's
 * getData script with the exam id, the stored token and the group code. It then starts a
 * three-tick countdown that enables the agreement label on its last tick. showWithIds must supply
 * both ids before a page finishes loading.
 */
package com.eldatro.riskconsult.ui.score.exam.examquestion

import android.annotation.SuppressLint
import android.graphics.Color
import android.net.http.SslError
import android.os.Bundle
import com.eldatro.riskconsult.ext.initWebView
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentManager
import com.dratetix.lib_common.utils.LogUtils
import com.dratetix.lib_common.utils.ScreenUtils
import com.dratetix.lib_common.utils.SharedPrefUtil
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.dialog_exam_note.*
import kotlinx.android.synthetic.main.dialog_exam_note.view.*
import java.net.HttpURLConnection
import java.util.concurrent.TimeUnit

/**
 * onSure and onCanle run from the confirm and cancel buttons, before the dialog dismisses itself.
 */
class ExamNoteDialog(private val onSure: () -> Unit, private val onCanle: () -> Unit) : BaseCenterDialog() {

    override fun initData(bundle: Bundle) {
    }

    override fun getDimAmount(): Float = 0.9f
    override fun getLayout(): Int = R.layout.dialog_exam_note
    override fun isFullScreen(): Boolean = false
    /**
     * Width is two thirds of the screen, doubled before the integer division: a 1080 px screen
     * gives 2160 / 3 = 720.
     */
    override fun getDialogWidth(): Int = 2 * ScreenUtils.getScreenWidth(getHostContext()) / 3
    override fun isCancelOnTouchOutside(): Boolean = false

    @SuppressLint("JavascriptInterface", "SetJavaScriptEnabled")
    override fun initView(view: View) {
        val webSettings = view.mWebView.settings
        // JavaScript must be on for the page's getData function and the TestJS bridge to run.
        webSettings.javaScriptEnabled = true
        webSettings.loadWithOverviewMode = true
        webSettings.useWideViewPort = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        // The transparent colour plus zero background alpha let the dialog's own background show
        // through the page.
        view.mWebView.setBackgroundColor(Color.TRANSPARENT)
        view.mWebView.background?.alpha = 0
        view.mWebView.initWebView()
        // Exposes this dialog's @JavascriptInterface methods, here onCallBack, to page script
        // under the name TestJS.
        view.mWebView.addJavascriptInterface(this, "TestJS")
        view.mWebView.loadUrl("file:///android_asset/test-regulations.html")

        // The random query makes each path unique; onReceivedHttpError matches only the part
        // before '?', i.e. /test-regulations.html.
        val path = "/test-regulations.html?v=${Math.random()}"
        val url = "http://server.example$path"
        // The token is read once, when the view is built, and reused for every page load.
        val token: String = SharedPrefUtil.open("SharedPreferences_yszk").getString("token")

        view.mWebView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(webView: WebView?, url: String?) {
                super.onPageFinished(webView, url)
                // Posting queues the script call on the WebView after this callback returns; the
                // three values are spliced in as double-quoted string literals. Reading examId or
                // groupCode throws if showWithIds has not set them yet.
                webView?.post { webView.loadUrl("javascript:getData(\"${examId}\",\"${token}\",\"${groupCode}\")") }
                // Each finished page load starts a further countdown.
                startCountdown()
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                error?.errorCode
            }

            override fun onReceivedHttpError(webView: WebView?, request: WebResourceRequest?, errorResponse: WebResourceResponse?) {
                super.onReceivedHttpError(webView, request, errorResponse)
                // Block the agreement when the notes page cannot be loaded
                request?.let { rq ->
                    if (rq.url.path == path.substringBefore('?') && errorResponse != null) {
                        val statusCode = errorResponse.statusCode
                        // Only 404 and 500 responses for that path disable the agreement label;
                        // other statuses and other resources leave it as it is.
                        if (statusCode == HttpURLConnection.HTTP_NOT_FOUND || statusCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                            LogUtils.e("statusCode->$statusCode", "ExamNoteDialog")
                            view.tvAgreement.isEnabled = false
                        }
                    }
                }
            }

            override fun onReceivedSslError(
                webView: WebView?,
                sslErrorHandler: SslErrorHandler?,
                sslError: SslError?
            ) {
                // Any SSL error cancels that load instead of proceeding.
                sslErrorHandler?.cancel()
            }
        }

        view.tvAgreement.setOnClickListener {
            // Each click flips the selection, and the confirm button's enabled state follows it,
            // so confirm works only while the label is selected.
            view.tvAgreement.isSelected = !view.tvAgreement.isSelected
            view.tvSure.isEnabled = view.tvAgreement.isSelected
        }
        view.tvSure.setOnClickListener { onSure.invoke();dismissThis(isResumed) }

        view.tvCancel.setOnClickListener{ onCanle.invoke();dismissThis(isResumed) }
    }

    @JavascriptInterface
    fun onCallBack(value1 : String,value2 : String){
        LogUtils.e("value1->${value1},value2->${value2}", "ExamNoteDialog")
        when(value1){
            "0x200" -> {

            }
        }
    }

    /**
     * lateinit: assigned by showWithIds and first read when a page finishes loading.
     */
    private lateinit var examId: String
    private lateinit var groupCode: String
    private var countdownDisposable: Disposable? = null

    fun showWithIds(
        manager: FragmentManager,
        tag: String,
        examId: String,
        groupCode: String
    ) {
        super.showDialog(manager, tag)
        this.examId = examId
        this.groupCode = groupCode
    }

    // Counts down before the agreement can be ticked
    @SuppressLint("SetTextI18n")
    private fun startCountdown(){
        // Trace for 3: interval emits 0, 1 and 2 one second apart, starting at once, and take(3)
        // stops after the third. The label shows 2s, 1s and then 0s, and is enabled only at tick
        // 2, about two seconds after the page finished.
        val time = 3L
        countdownDisposable = Observable.interval(0,1,TimeUnit.SECONDS)
            .take(time)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                tvAgreement.text = "我已阅读并同意考试说明(${time - it - 1}s)"
                tvAgreement.isEnabled = (time - 1) == it
            }
    }

    override fun onDestroyView() {
        // Disposing stops pending ticks so they do not touch tvAgreement after its view is gone.
        countdownDisposable?.dispose()
        super.onDestroyView()
    }
}
