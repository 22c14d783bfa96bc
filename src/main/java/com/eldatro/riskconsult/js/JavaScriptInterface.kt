/*
 * Bridges a WebView page to the app: the page's JavaScript can call the @JavascriptInterface
 * methods, and a tapped image URL opens the full-picture viewer.
 */
package com.eldatro.riskconsult.js

import android.content.Context
import android.webkit.JavascriptInterface
import com.dratetix.lib_common.utils.LogUtils
import com.eldatro.riskconsult.entity.commont.ImaBeen
import com.eldatro.riskconsult.ui.activity.CheckBigPicActivity

/**
 * @Description：与js交互的类
 */
class JavaScriptInterface(val mContext: Context) {

    /**
     * 图片详情查看
     * @param url String   点击的图片的路劲
     */
    @JavascriptInterface
    fun onCheckBigPic(url: String) {
        LogUtils.e("url->" + url, "JavaScriptInterface")
        // Wraps the one tapped URL in a single-item list for the viewer.
        CheckBigPicActivity.start(mContext, arrayListOf(ImaBeen(url)), 0)
    }

    @JavascriptInterface
    fun getId(): String = "123"

    @JavascriptInterface
    fun goToMoreComment() {

        LogUtils.e("goToMoreComment", "JavaScriptInterface")
        //TODO  查看更多评论   待完善

    }

    companion object

}
