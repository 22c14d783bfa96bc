/*
 * Coordinates an input panel and an extra panel with the soft keyboard, sliding them with
 * translation animations. Callers chain the setters and must call init before attachRootLayout,
 * because attachRootLayout reads the lateinit context. attachRootLayout installs a
 * KeyboardStatePopupWindow, and its open and close events go to the input panel and to an optional
 * outside listener. setInputPanel wires the input panel's callbacks into panel visibility and
 * handlePanelMoveAnimator. Measured heights live in the companion object, so all instances share
 * them, and KeyboardStatePopupWindow also writes keyboardHeight there.
 */
package com.eldatro.riskconsult.keybord

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.recyclerview.widget.RecyclerView
import com.dratetix.lib_common.utils.LogUtils

/**
 * @Description：键盘者
 *
 */
class KeyboardHelper {

    /**
     * Set only by init; reading it before init throws.
     */
    private lateinit var context: Context

    private var inputPanel: IInputPanel? = null
    private var panel: IPanel? = null

    private var keyboardStateListener: OnKeyboardStateListener? = null

    private var keyboardStatePopupWindow: KeyboardStatePopupWindow? = null

    /**
     * Moved along with the input panel only when animateRecycler is true.
     */
    private var recyclerView: RecyclerView? = null
    private var animateRecycler = false

    /**
     * Seeds the shared heights by hand, and inputPanelHeight takes h only while it is still 0:
     * with no input panel set, setKeyboardHeight(600) gives 600 for both, but an earlier
     * setInputPanel that reported 300 keeps 300.
     */
    fun setKeyboardHeight(h: Int): KeyboardHelper {
        keyboardHeight = h
        if (inputPanelHeight == 0) {
            inputPanelHeight = h
        }
        return this
    }

    fun setAnimateRecycler(animateRecycler: Boolean): KeyboardHelper {
        this.animateRecycler = animateRecycler
        return this
    }

    fun setRecyclerView(recyclerView: RecyclerView): KeyboardHelper {
        this.recyclerView = recyclerView
        return this
    }

    companion object {

        /**
         * Shared by every KeyboardHelper and updated on each keyboard opening, both here and in
         * KeyboardStatePopupWindow.
         */
        var keyboardHeight: Int = 0

        /**
         * Reread from the input panel on setInputPanel and whenever the keyboard opens.
         */
        var inputPanelHeight: Int = 0

        var extraHeight: Int = 0

        var panelHeight: Int = 0

        /**
         * Slides the input panel, and optionally the recycler and the extra panel, from
         * translationY y0 to y1 in one 250 ms decelerating set; each target is driven through a
         * setTranslationY method.
         */
        private fun handlePanelMoveAnimator(
                helper: KeyboardHelper,
                type: PanelType,
                y0: Float,
                y1: Float) {

            val set: AnimatorSet

            val recyclerAnimator: ObjectAnimator
            val inputPanelAnimator: ObjectAnimator

            recyclerAnimator = ObjectAnimator.ofFloat(helper.recyclerView,
                    "translationY", y0, y1)
            inputPanelAnimator = ObjectAnimator.ofFloat(helper.inputPanel,
                    "translationY", y0, y1)
            var panelAnimator: ObjectAnimator? = null
            // Only MORE moves the extra panel with the bar; keyboard, voice and expression reset
            // it instead, and any other type does neither.
            when (type) {
                PanelType.INPUT_MOTHOD // 键盘
                -> {
                    panelAnimator = null
                    helper.panel?.reset()
                }
                PanelType.VOICE // 语音
                -> {
                    panelAnimator = null
                    helper.panel?.reset()
                }
                PanelType.EXPRESSION // 表情
                -> {
                    panelAnimator = null
                    helper.panel?.reset()
                }
                PanelType.MORE // 更多功能
                -> panelAnimator = ObjectAnimator.ofFloat(helper.panel,
                        "translationY", y0, y1)
                else -> {
                }
            }

            set = AnimatorSet()
            set.duration = 250
            set.interpolator = DecelerateInterpolator()

            if (panelAnimator == null) {
                if (helper.animateRecycler) {
                    set.play(inputPanelAnimator)
                            .with(recyclerAnimator)
                } else {
                    set.play(inputPanelAnimator)
                }
            } else {
                if (helper.animateRecycler) {
                    set.play(inputPanelAnimator)
                            .with(recyclerAnimator)
                            .with(panelAnimator)
                } else {
                    set.play(inputPanelAnimator)
                            .with(panelAnimator)
                }
            }

            set.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    // Requests a fresh layout of the recycler and the panel once the slide is
                    // over.
                    helper.recyclerView?.requestLayout()
                    (helper.panel as ViewGroup?)?.requestLayout()

                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })

            set.start()
        }
    }

    fun init(context: Context): KeyboardHelper {
        this.context = context
        return this
    }

    fun attachRootLayout(rootLayout: ViewGroup): KeyboardHelper {

        keyboardStatePopupWindow = KeyboardStatePopupWindow(context, rootLayout)
        keyboardStatePopupWindow?.setOnKeyboardStateListener(
            object : KeyboardStatePopupWindow.OnKeyboardStateListener {
                override fun onKeyboardClosed() {
                    inputPanel?.onSoftKeyboardClosed()
                    keyboardStateListener?.onKeyboardClosed()
                }

                // The outside listener already sees the new keyboardHeight but still the panel
                // heights from before this opening, which are reread just afterwards; the input
                // panel is told last.
                override fun onKeyboardOpened(height: Int) {
                    keyboardHeight = height

                    keyboardStateListener?.onKeyboardOpened(height)
                    if (inputPanel != null) {
                        inputPanelHeight = inputPanel!!.getPanelHeight()
                    }
                    if (panel != null) {
                        panelHeight = panel!!.getPanelHeight()
                    }
                    inputPanel?.onSoftKeyboardOpened()

                    LogUtils.e("inputPanelHeight1->" + inputPanelHeight, "LLLLLLL")
                }
            }
        )

        return this
    }


    /**
     * Resets both panels, drops them and dismisses the popup, so the panels and root layout must
     * be set again before reuse.
     */
    fun release() {
        reset()
        inputPanel = null
        panel = null
        keyboardStatePopupWindow?.dismiss()
        keyboardStatePopupWindow = null
    }

    fun reset() {
        if (inputPanel != null) {
            inputPanel!!.reset()
        }
        if (panel != null) {
            panel!!.reset()
        }
    }

    /**
     * 设置 InputPanel
     */
    fun <P : IInputPanel> setInputPanel(inputPanel: P): KeyboardHelper {
        this.inputPanel = inputPanel
        // Seeds inputPanelHeight from the panel at once, before any keyboard opening rereads it.
        inputPanelHeight = inputPanel.getPanelHeight()
        inputPanel.setOnInputStateChangedListener(object : OnInputPanelStateChangedListener {

            override fun onShowExpressionPanel() {

            }

            // Only the MORE state shows the extra panel; voice and input method hide it, and
            // expression leaves it as it is.
            override fun onShowMorePanel() {
                if (panel is ViewGroup) {
                    (panel as ViewGroup?)?.setVisibility(View.VISIBLE)
                }
            }

            override fun onShowVoicePanel() {
                (panel as ViewGroup?)?.setVisibility(View.GONE)
            }

            override fun onShowInputMethodPanel() {
                (panel as ViewGroup?)?.setVisibility(View.GONE)
            }
        })

        // Forwards each layout change to the shared animator with t as the start and y as the end;
        // pre is not used.
        inputPanel.setOnLayoutAnimatorHandleListener { type, pre, t, y ->
            handlePanelMoveAnimator(this@KeyboardHelper, type, t, y)
        }

        return this
    }

    /**
     * 设置 Panel，即表情和更多功能面板
     */
    fun <P : IPanel> setPanel(panel: P): KeyboardHelper {
        // No callbacks are attached here; the panel is only animated, reset, and shown or hidden
        // through the input panel's events.
        this.panel = panel
        panelHeight = panel.getPanelHeight()
        return this
    }

    fun setOnKeyboardStateListener(
        listener: OnKeyboardStateListener?): KeyboardHelper {
        keyboardStateListener = listener
        return this
    }

    /**
     * Outside hook called after the popup detects a change; onKeyboardOpened receives the keyboard
     * height in pixels.
     */
    interface OnKeyboardStateListener {
        fun onKeyboardOpened(height: Int)
        fun onKeyboardClosed()
    }
}
