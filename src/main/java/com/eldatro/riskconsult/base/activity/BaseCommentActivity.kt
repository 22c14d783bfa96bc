/*
 * Comment-screen base that reads its article id and tag from the intent, falling back to an empty
 * string and 0. When an article loads, its title goes into the title bar if one exists.
 */
package com.eldatro.riskconsult.base.activity

import android.view.View
import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.entity.commont.RichTextBeen

/**
 * 文章详情界面基类：文章 id 与类型来自 intent 的 indexId / tag
 */
abstract class BaseCommentActivity<P : BaseContract.BasePresenter> : BaseMVPActivity<P>() {

    /** 根布局 */
    val mRootView: View by lazy { findViewById<View>(android.R.id.content)!! }

    fun getIndexId(): String = intent.getStringExtra("indexId") ?: ""

    fun getTag(): Int = intent.getIntExtra("tag", 0)

    /** 文章加载完成 */
    open fun showArticle(been: RichTextBeen) {
        titleView?.text = been.title
    }

    /** 关闭加载框 */
    fun refreshLoadingState() = super.dismissLoading()
}
