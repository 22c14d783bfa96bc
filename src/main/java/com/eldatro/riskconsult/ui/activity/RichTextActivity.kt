/*
 * Shows one article as HTML in a WebView, with a font-size dialog and a collect toggle. The id,
 * type and paragraphType extras are read once; the presenter is built with paragraphType, loads
 * the detail by id and type, and reports back through showDetail and showCollect. After a detail
 * is shown, an event is posted on RxBus.
 */
package com.eldatro.riskconsult.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.dratetix.lib_common.utils.RxBus
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.entity.commont.MsgEvent
import com.eldatro.riskconsult.entity.commont.RichTextBeen
import com.eldatro.riskconsult.ext.initWebView
import com.eldatro.riskconsult.mvp.contract.RichTextContract
import com.eldatro.riskconsult.mvp.presenter.RichTextPresenterImpl
import com.eldatro.riskconsult.ui.dialog.FontSizeDialog
import kotlinx.android.synthetic.main.activity_rich_text.*

/**
 * 文章详情：正文网页、字号、收藏；打开成功后通知列表已读
 */
class RichTextActivity : BaseMVPActivity<RichTextPresenterImpl>(), RichTextContract.View {
    // A missing id becomes an empty string, which is still sent to the presenter.
    private val id by lazy { intent.getStringExtra("id") ?: "" }
    // paragraphType is fixed when the presenter is first used, with 0 as the default.
    private val mPresenter by lazy { RichTextPresenterImpl(this, intent.getIntExtra("paragraphType", 0)) }
    // Local copy of the collect state, used to request the opposite state on each tap.
    private var isCollect = false

    override fun getPresenter() = mPresenter

    override fun getLayoutId(): Int = R.layout.activity_rich_text

    override fun getTitleText(): CharSequence? = intent.getStringExtra("title") ?: ""

    override fun getRightText(): CharSequence? = "字号"

    override fun getRightClickListener() = View.OnClickListener {
        // textZoom is a percentage of the default text size; the dialog's value is applied
        // directly.
        FontSizeDialog { mWebView.settings.textZoom = it }.showDialog(supportFragmentManager, "FontSizeDialog")
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mWebView.initWebView()
        // Sends the inverted state; the label only changes once showCollect reports back.
        tvCollect.setOnClickListener { getPresenter().collect(id, !isCollect) }
    }

    override fun initData(savedInstanceState: Bundle?) = getPresenter().loadDetail(id, intent.getIntExtra("type", 0))

    override fun showDetail(been: RichTextBeen) {
        titleView?.text = been.title
        mWebView.loadDataWithBaseURL(null, been.content, "text/html", "utf-8", null)
        showCollect(been.asCollect)
        // The event carries no data.
        RxBus.getInstance().post(MsgEvent(16752949))
    }

    // Sets the flag, the selected state and the label together so the next tap toggles from what
    // is shown.
    override fun showCollect(isCollect: Boolean) {
        this.isCollect = isCollect
        tvCollect.isSelected = isCollect
        tvCollect.text = if (isCollect) "已收藏" else "收藏"
    }

    override fun onRetryClick() = getPresenter().loadDetail(id, intent.getIntExtra("type", 0))

    companion object {
        // position defaults to -1 and is put on the intent but not read in this activity.
        fun start(context: Context, id: String, type: Int, paragraphType: Int, position: Int = -1) {
            context.startActivity(Intent(context, RichTextActivity::class.java).putExtra("id", id).putExtra("type", type)
                .putExtra("paragraphType", paragraphType).putExtra("position", position))
        }
    }
}
