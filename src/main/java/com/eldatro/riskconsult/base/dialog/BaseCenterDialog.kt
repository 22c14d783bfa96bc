/*
 * Base DialogFragment whose subclasses supply a layout and setup hooks, while window size, dim and
 * gravity come from overridable values applied each time the dialog starts. On view creation
 * initData runs with the arguments before initView, so views can be set up from data that is
 * already parsed. Width defaults to three quarters of the screen and height wraps its content.
 */
package com.eldatro.riskconsult.base.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * 居中弹窗基类
 */
abstract class BaseCenterDialog : DialogFragment() {

    abstract fun getLayout(): Int

    abstract fun initView(view: View)

    /** 读取 arguments（没有时为空 Bundle），在 initView 之前调用 */
    abstract fun initData(bundle: Bundle)

    /** 清除控件缓存 */
    open fun clearCache() {}

    /** 宽度占屏幕宽度的比例，getDialogWidth 大于 0 时以它为准 */
    open fun getWidthRatio(): Float = 0.75f

    /**
     * A positive pixel width here takes precedence over getWidthRatio; full screen takes
     * precedence over both.
     */
    open fun getDialogWidth(): Int = 0

    /** 高度占屏幕高度的比例，0 为自适应 */
    open fun getHeightRatio(): Float = 0f

    open fun getDimAmount(): Float = 0.5f

    open fun isFullScreen(): Boolean = false

    open fun isCancelOnTouchOutside(): Boolean = true

    open fun canCancelOnBackPressed(): Boolean = true

    protected open fun getGravity(): Int = Gravity.CENTER

    /**
     * Throws when the fragment is not attached to a context.
     */
    fun getHostContext(): Context = requireContext()

    /** 未显示时才显示 */
    fun showDialog(manager: FragmentManager, tag: String) {
        // Skips show when the fragment is already added, so repeated calls do not add it twice.
        if (!isAdded) show(manager, tag)
    }

    /**
     * Pass whether the host is resumed; when it is not, dismissAllowingStateLoss avoids the
     * exception thrown for dismissing after state has been saved.
     */
    fun dismissThis(isResumed: Boolean) {
        if (isResumed) dismiss() else dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            // The title feature has to be requested before the dialog's content is set, which is
            // why it happens at creation.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCanceledOnTouchOutside(isCancelOnTouchOutside())
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayout(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData(arguments ?: Bundle())
        initView(view)
    }

    override fun onStart() {
        super.onStart()
        // Only ever turns cancelable off; returning true leaves isCancelable as it already is.
        if (!canCancelOnBackPressed()) isCancelable = false
        dialog?.window?.apply {
            // Transparent window background, so only the inflated layout's own background is
            // visible.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val metrics = resources.displayMetrics
            // Example: on a 1080-pixel-wide screen with the default ratio 0.75 and no fixed width,
            // the width is 810 pixels.
            val width = when {
                isFullScreen() -> ViewGroup.LayoutParams.MATCH_PARENT
                getDialogWidth() > 0 -> getDialogWidth()
                else -> (metrics.widthPixels * getWidthRatio()).toInt()
            }
            val height = when {
                isFullScreen() -> ViewGroup.LayoutParams.MATCH_PARENT
                // Example: a ratio of 0.6 on a 2000-pixel-high screen gives 1200 pixels; zero or
                // less keeps WRAP_CONTENT.
                getHeightRatio() > 0 -> (metrics.heightPixels * getHeightRatio()).toInt()
                else -> ViewGroup.LayoutParams.WRAP_CONTENT
            }
            setLayout(width, height)
            setDimAmount(getDimAmount())
            setGravity(getGravity())
        }
    }
}
