/*
 * Shows or hides the soft keyboard through InputMethodManager.
 */
package com.eldatro.riskconsult.keybord

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * 软键盘显示/隐藏
 */
object UIUtil {
    fun showSoftInput(context: Context, view: View) {
        // Focus comes first, because showSoftInput only takes effect for the view that currently
        // has input focus.
        view.requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, 0)
    }

    /**
     * Needs a view attached to a window, since hiding goes through the view's window token.
     */
    fun hideSoftInput(context: Context, view: View) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }
}
