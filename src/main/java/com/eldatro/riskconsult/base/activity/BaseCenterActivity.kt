/*
 * Base screen that picks its layout from getTitleText. Without a title, the subclass layout fills
 * the window. With a title, the subclass layout is inflated into the content frame of a shared
 * title-bar layout, and the bar is filled from the overridable hooks. onCreate then subscribes to
 * MsgEvent on RxBus and calls initViews followed by initData, so both run after the views exist.
 */
package com.eldatro.riskconsult.base.activity

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dratetix.lib_common.utils.RxBus
import com.eldatro.riskconsult.entity.commont.MsgEvent
import com.obrivex.ultrasound.R

/**
 * 界面基类：加载布局，有标题时加上居中标题栏，接收 RxBus 的 MsgEvent
 */
abstract class BaseCenterActivity : AppCompatActivity() {
    /** 标题栏的标题与右侧按钮，没有标题栏时为 null */
    var titleView: TextView? = null
    var rightView: TextView? = null

    abstract fun getLayoutId(): Int

    open fun initViews(savedInstanceState: Bundle?) {}

    open fun initData(savedInstanceState: Bundle?) {}

    /** 标题，为 null 时不显示标题栏 */
    open fun getTitleText(): CharSequence? = null

    open fun getSubtitleText(): CharSequence? = null

    /** 标题栏右侧按钮的文字，为 null 时隐藏 */
    open fun getRightText(): CharSequence? = null

    open fun getRightClickListener(): View.OnClickListener? = null

    /**
     * By default the back button closes the screen; returning null leaves the back view with no
     * listener.
     */
    open fun getBackClickListener(): View.OnClickListener? = View.OnClickListener { finish() }

    open fun onMsgEvent(msgEvent: MsgEvent) {}

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getTitleText() == null) {
            setContentView(getLayoutId())
        } else {
            setContentView(R.layout.base_activity_center)
            // attachToRoot is true, so the subclass layout is added straight into flBaseContent.
            layoutInflater.inflate(getLayoutId(), findViewById(R.id.flBaseContent), true)
            initTitleBar()
        }
        // The empty error handler means a failing event stream ends quietly instead of reaching
        // the global RxJava handler.
        RxBus.getInstance().observeEvent(this, MsgEvent::class.java).subscribe({ onMsgEvent(it) }) {}
        initViews(savedInstanceState)
        initData(savedInstanceState)
    }

    /** 按 getTitleText / getSubtitleText / getRightText 设置标题栏 */
    fun initTitleBar() {
        // Each lookup allows for a missing view, so a layout without a given id simply skips that
        // part.
        titleView = findViewById<TextView>(R.id.tvBaseTitle)?.apply { text = getTitleText() }
        findViewById<TextView>(R.id.tvBaseSubtitle)?.show(getSubtitleText())
        rightView = findViewById<TextView>(R.id.tvBaseRight)?.apply {
            show(getRightText())
            setOnClickListener(getRightClickListener())
        }
        findViewById<View>(R.id.tvBaseBack)?.setOnClickListener(getBackClickListener())
    }

    private fun TextView.show(value: CharSequence?) {
        text = value
        // A null or empty value hides the view with GONE; for example, a null getRightText removes
        // the right button from the bar.
        visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** 弹出软键盘 */
    fun showSoftInput(view: View) {
        view.requestFocus()
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, 0)
    }
}
