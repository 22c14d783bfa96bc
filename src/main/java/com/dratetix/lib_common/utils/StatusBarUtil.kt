/*
 * Helps an Activity draw behind a transparent status bar. It reads the status bar height, lets the
 * window lay out under the bar with a transparent colour, and toggles fitsSystemWindows on the
 * content root so the padding can be restored. Every change is skipped below Lollipop.
 */
package com.dratetix.lib_common.utils

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

/**
 *  类功能描述：沉浸式状态栏工具类
 */
object StatusBarUtil {
    /**
     * SOURCE retention means the annotation is discarded at compile time and has no effect at
     * runtime.
     */
    @kotlin.annotation.Retention(AnnotationRetention.SOURCE)
    annotation class ViewType

    fun getStatusBarHeight(context: Context): Int {
        var result = 0
        // Looks up the platform dimen status_bar_height by name; a missing resource gives id 0,
        // and the method then returns 0.
        val resourceId =
            context.resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resourceId > 0) {
            result = context.resources.getDimensionPixelSize(resourceId)
        }
        return result
    }

    fun setContentFitsSystemWindows(activity: Activity, isFit: Boolean) {
        val currentVersion = Build.VERSION.SDK_INT
        if(currentVersion < Build.VERSION_CODES.LOLLIPOP) return
        val content = activity.findViewById<View>(android.R.id.content) as ViewGroup
        if (content.childCount > 0) {
            // Only the first child of android.R.id.content, the layout root, is changed, and only
            // when it is a ViewGroup. If no content has been set yet, nothing happens.
            val rootView = content.getChildAt(0)
            if (rootView is ViewGroup) {
                rootView.fitsSystemWindows = isFit
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    fun setTransparentStatusBar(activity: Activity) {
        val currentVersion = Build.VERSION.SDK_INT
        if(currentVersion < Build.VERSION_CODES.LOLLIPOP) return
        val window = activity.window
        // These layout flags let content extend under the status bar with stable insets.
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for statusBarColor to take effect.
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
    }
}
