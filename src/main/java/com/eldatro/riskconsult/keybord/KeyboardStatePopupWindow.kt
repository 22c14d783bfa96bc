/*
 * Detects the soft keyboard with an invisible, zero-width, full-height popup that resizes with the
 * keyboard. On each global layout, the bottom of the visible frame is compared with the tallest
 * bottom seen so far, and the gap is taken as the keyboard height. Listeners hear only
 * transitions, at a gap above a quarter of the screen height.
 */
package com.eldatro.riskconsult.keybord

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import android.widget.PopupWindow

/**
 * @Description：键盘状态窗体
 *
 *
 *
 */
class KeyboardStatePopupWindow(private var context: Context, anchorView: View) : PopupWindow(),
    ViewTreeObserver.OnGlobalLayoutListener {
    private var maxHeight = 0
    private var keyboardShowing = false

    private var onKeyboardStateListener: OnKeyboardStateListener? = null

    init {
        val parent = View(context)
        contentView = parent
        width = 0
        height = LayoutParams.MATCH_PARENT
        setBackgroundDrawable(ColorDrawable(0))
        // ADJUST_RESIZE makes the popup's window shrink when the keyboard appears, which is what
        // onGlobalLayout measures.
        softInputMode = LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        parent.viewTreeObserver.addOnGlobalLayoutListener(this)
        // Posted so the popup is shown only once the anchor is attached to a window.
        anchorView.post { showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0) }
    }

    fun setOnKeyboardStateListener(l: OnKeyboardStateListener?) {
        onKeyboardStateListener = l
    }

    override fun onGlobalLayout() {
        val r = Rect()
        contentView.getWindowVisibleDisplayFrame(r)
        // The tallest bottom so far serves as the keyboard-closed baseline, so readings are right
        // only after a layout with the keyboard hidden.
        if (r.bottom > maxHeight) {
            maxHeight = r.bottom
        }
        val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display = manager.defaultDisplay
        val displayMetrics = DisplayMetrics()
        display.getMetrics(displayMetrics)
        val height = displayMetrics.heightPixels
        val keyboardHeight = maxHeight - r.bottom
        // For example, a 2000 px screen with a baseline of 2000 and a bottom of 1200 gives 800 >
        // 500, so the keyboard counts as open.
        val isOpen = keyboardHeight > height / 4

        // keyboardShowing makes this edge-triggered: repeated layouts in the same state fire
        // nothing.
        if (!keyboardShowing && isOpen) {
            keyboardShowing = true
            if (onKeyboardStateListener != null) {
                onKeyboardStateListener!!.onKeyboardOpened(keyboardHeight)
            }
            KeyboardHelper.keyboardHeight = keyboardHeight
        } else if (keyboardShowing && !isOpen) {
            keyboardShowing = false
            if (onKeyboardStateListener != null) {
                onKeyboardStateListener!!.onKeyboardClosed()
            }
        }

    }


    interface OnKeyboardStateListener {
        fun onKeyboardOpened(keyBoardHeight: Int)

        fun onKeyboardClosed()
    }
}
