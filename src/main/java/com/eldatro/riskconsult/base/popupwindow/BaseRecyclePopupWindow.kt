/*
 * Base PopupWindow that inflates its layout and applies size, focus and outside-touch settings in
 * its constructor, then passes the content view and data list to _initBase. An optional shadow
 * view is shown by showPopup and hidden again by the dismiss listener.
 */
package com.eldatro.riskconsult.base.popupwindow

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * 列表弹窗基类：构造时加载 getLayout()，交给 _initBase 初始化；显示时可同时显示一个遮罩 View
 */
abstract class BaseRecyclePopupWindow<T>(val mContext: Context, dataList: List<T>) : PopupWindow(mContext) {

    private var shadowView: View? = null

    abstract fun getLayout(): Int

    abstract fun _initBase(contentView: View, results: MutableList<T>)

    open fun popupWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    open fun popupHeight(): Int = ViewGroup.LayoutParams.WRAP_CONTENT

    open fun isPopupFocusable(): Boolean = false

    /**
     * The overridable getters are called during construction, so subclass overrides must not
     * depend on subclass fields, which are not yet initialized at that point.
     */
    init {
        contentView = LayoutInflater.from(mContext).inflate(getLayout(), null)
        width = popupWidth()
        height = popupHeight()
        isFocusable = isPopupFocusable()
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setOnDismissListener { shadowView?.visibility = View.GONE }
        @Suppress("UNCHECKED_CAST")
        _initBase(contentView, dataList as MutableList<T>)
    }

    /** 显示弹窗时一起显示的遮罩 */
    fun setShadowView(view: View) {
        shadowView = view
    }

    open fun showPopup(anchor: View) {
        showAsDropDown(anchor)
        shadowView?.visibility = View.VISIBLE
    }
}
