/*
 * A chat input bar that switches among the soft keyboard, a voice-record button, an expression
 * panel and a "more" panel, and reports each switch so the host can animate its layout. Button
 * clicks, the field's touch listener and the IInputPanel keyboard callbacks all end in
 * switchPanel. switchPanel looks up the old and new panel heights from KeyboardHelper, passes them
 * to the layout animator callback, and only then updates currentPanel. The flags
 * softKeyboardShown, touchPending and resetPending carry state between the touch listener, the
 * keyboard callbacks and reset. Sent text and finished recordings go out through onInputListener.
 */
package com.eldatro.riskconsult.ui.consultation.chat

import android.content.res.Resources
import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.Toast

import com.dratetix.lib_common.utils.LogUtils
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.keybord.IInputPanel
import com.eldatro.riskconsult.keybord.KeyboardHelper
import com.eldatro.riskconsult.keybord.OnInputPanelStateChangedListener
import com.eldatro.riskconsult.keybord.PanelType
import com.eldatro.riskconsult.keybord.UIUtil

import kotlinx.android.synthetic.main.consulation_chat_input_panel.view.*

import java.io.File

class CInputPanel @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), IInputPanel {

    /**
     * Mirrors the field's text after every edit. updateSendButton treats null and "" alike and
     * shows the more button for both.
     */
    private var inputText: String? = null
    /**
     * Written only by switchPanel. currentPanel starts at the same NONE value.
     */
    private var requestedPanel = PanelType.NONE
    private var currentPanel = requestedPanel
    /**
     * Set in onSoftKeyboardOpened and cleared in onSoftKeyboardClosed. The touch listener asks for
     * the keyboard only while this is false.
     */
    private var softKeyboardShown = false
    /**
     * Set by every switchPanel call that really changes the panel. reset does nothing unless this
     * is true, and it clears the flag before its delayed switch runs.
     */
    private var resetPending = false
    /**
     * Marks that the keyboard was requested by tapping the field. onSoftKeyboardOpened then also
     * moves to the INPUT_MOTHOD panel. onSoftKeyboardClosed clears it.
     */
    private var touchPending = false

    /**
     * Called as (new panel, old panel, -old height, -new height). The heights come from
     * switchPanel.
     */
    private var layoutAnimatorHandler: ((PanelType, PanelType, Float, Float) -> Unit)? = null
    private var stateChangedListener: OnInputPanelStateChangedListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.consulation_chat_input_panel, this, true)

        orientation = HORIZONTAL
        // Gives 10dp left and right and 6dp top and bottom, converted with the system display
        // metrics rather than this view's context.
        setPadding(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics).toInt(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics).toInt()
        )
        gravity = Gravity.BOTTOM
        setBackgroundColor(Color.WHITE)

        // TYPE_NULL keeps the field from opening an editor until enableKeyboardInput runs.
        // onSoftKeyboardClosed sets it back to TYPE_NULL.
        edtContent.inputType = EditorInfo.TYPE_NULL
        // ACTION_UP is always consumed, even when the keyboard is already shown. Every other
        // action returns false and goes to the field's default handling.
        edtContent.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                if (!softKeyboardShown) {
                    /*S1: 在touch edt的时候，软键盘没有显示*/
                    touchPending = true
                    // Focus and the keyboard request wait 100 ms. The panel switch is not done
                    // here; it waits for onSoftKeyboardOpened to see touchPending.
                    handler.postDelayed({
                        edtContent?.run {
                            isFocusable = true
                            isFocusableInTouchMode = true
                            requestFocus()
                        }
                        UIUtil.showSoftInput(context, edtContent)
                    }, 100)
                }
                return@setOnTouchListener true
            }
            return@setOnTouchListener false
        }

        // 语音按钮
        ivVoice.setOnClickListener {
            // Clicking again while voice is shown returns to text entry. The other branch leaves
            // text entry.
            if (currentPanel == PanelType.VOICE) {
                // 当前已经显示语音面板，点击后关闭，并打开键盘
                tvVoicePressed.visibility = View.GONE
                edtContent.visibility = View.VISIBLE
                ivVoice.isSelected = false
                updateSendButton()

                if (edtContent != null) {
                    edtContent.isFocusable = true
                    edtContent.isFocusableInTouchMode = true
                    edtContent.requestFocus()
                }
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(edtContent, 0)

                // The panel switch happens before enableKeyboardInput. The keyboard was already
                // requested just above.
                switchPanel(PanelType.INPUT_MOTHOD)
                // 切换到键盘
                edtContent.enableKeyboardInput()
            } else {
                // Voice mode hides the field and the send button and shows the more button.
                // inputText is kept, so a later updateSendButton brings the send button back if
                // text remains.
                tvVoicePressed.visibility = View.VISIBLE
                edtContent.visibility = View.GONE
                ivMore.visibility = View.VISIBLE
                tvSend.visibility = View.GONE
                ivVoice.isSelected = true
                // 隐藏键盘
                if (edtContent != null) {
                    // Focus goes to the parent layout so the field gives up focus before the
                    // keyboard is hidden.
                    val vg = edtContent.parent as ViewGroup
                    vg.isFocusable = true
                    vg.isFocusableInTouchMode = true
                    vg.requestFocus()
                }
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(edtContent.applicationWindowToken, 0)

                switchPanel(PanelType.VOICE)

                // 隐藏键盘之后的操作
                stateChangedListener?.onShowVoicePanel()
            }
        }
        // 表情按钮
        ivExpression.setOnClickListener {
            // Any click here first restores text mode, whether the expression panel is opened or
            // closed.
            tvVoicePressed.visibility = View.GONE
            edtContent.visibility = View.VISIBLE
            ivVoice.isSelected = false
            updateSendButton()
            if (currentPanel == PanelType.EXPRESSION) {
                // 当前已经显示表情，点击后关闭，并打开键盘
                if (edtContent != null) {
                    edtContent.isFocusable = true
                    edtContent.isFocusableInTouchMode = true
                    edtContent.requestFocus()
                }
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(edtContent, 0)

                switchPanel(PanelType.INPUT_MOTHOD)
                // 切换到键盘
                edtContent.enableKeyboardInput()
            } else {
                // 隐藏键盘
                if (edtContent != null) {
                    val vg = edtContent.parent as ViewGroup
                    vg.isFocusable = true
                    vg.isFocusableInTouchMode = true
                    vg.requestFocus()
                }
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(edtContent.applicationWindowToken, 0)

                switchPanel(PanelType.EXPRESSION)

                // 隐藏键盘之后的操作
                stateChangedListener?.onShowExpressionPanel()
            }
        }
        // 加号按钮
        ivMore.setOnClickListener {
            // Like the expression button, this first leaves voice mode before toggling the "more"
            // panel.
            tvVoicePressed.visibility = View.GONE
            edtContent.visibility = View.VISIBLE
            updateSendButton()
            ivVoice.isSelected = false// 切换到另外一个之前，语音就回到默认状态

            if (currentPanel == PanelType.MORE) {
                // 当前已经显示“更多”面板，点击后关闭并打开键盘
                if (edtContent != null) {
                    edtContent.isFocusable = true
                    edtContent.isFocusableInTouchMode = true
                    edtContent.requestFocus()
                }
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(edtContent, 0)

                switchPanel(PanelType.INPUT_MOTHOD)

                // 切换到键盘
                edtContent.enableKeyboardInput()
            } else {
                // 隐藏键盘
                if (edtContent != null) {
                    val vg = edtContent.parent as ViewGroup
                    vg.isFocusable = true
                    vg.isFocusableInTouchMode = true
                    vg.requestFocus()
                }
                val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(edtContent.applicationWindowToken, 0)

                switchPanel(PanelType.MORE)

                // 隐藏键盘之后的操作
                stateChangedListener?.onShowMorePanel()
            }
        }
        // 输入框
        edtContent.setOnEditorActionListener { textView, actionId, keyEvent ->
            when (actionId) {
                // Only the send action is handled. Clearing the field fires afterTextChanged,
                // which sets inputText to "" and brings back the more button.
                EditorInfo.IME_ACTION_SEND -> {
                    Toast.makeText(context, "发送", Toast.LENGTH_SHORT).show()
                    onInputListener?.run {
                        onTextSent(edtContent.text.toString())
                    }
                    edtContent.setText(null)
                    true
                }
                else -> false
            }
        }
        // 发送
        tvSend.setOnClickListener {
            // Does the same send-and-clear as the IME send action, without the toast.
            onInputListener?.run {
                onTextSent(edtContent.text.toString())
            }
            edtContent.setText(null)
        }
        // Only afterTextChanged does work. It keeps inputText current and refreshes the send and
        // more buttons.
        edtContent.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                inputText = s.toString()
                updateSendButton()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })
        // The recording file and duration pass unchanged to onInputListener, if one is set.
        tvVoicePressed.setOnRecordFinishListener(object : RecordVoiceButton.OnRecordListener {
            override fun onRecordFinished(file: File, duration: Long) {
                onInputListener?.onVoiceRecorded(file, duration)
            }

        })
    }

    /**
     * Runs when the keyboard opens. The panel changes only if the opening came from tapping the
     * field.
     */
    override fun onSoftKeyboardOpened() {
        LogUtils.e("onSoftKeyboardOpened->${KeyboardHelper.inputPanelHeight}", "LLLLLLL")
        softKeyboardShown = true
        // 如果键盘是经过点击输入框弹出的，则还需要做一些处理
        if (touchPending) {
            // 先把输入框设置为输入键盘形式
            edtContent.enableKeyboardInput()

            // 显示“InputMethod”面板
            switchPanel(PanelType.INPUT_MOTHOD)

            stateChangedListener?.onShowInputMethodPanel()
        }
    }

    /**
     * Returns keyboardHeight, while switchPanel animates the keyboard panel with inputPanelHeight.
     */
    override fun getPanelHeight(): Int {
        return KeyboardHelper.keyboardHeight
    }

    /**
     * Acts only after a panel change since the last reset. It unfocuses the field, hides the
     * keyboard, then returns to NONE.
     */
    override fun reset() {
        if (!resetPending) {
            return
        }

        // 把焦点移到输入框的父布局
        if (edtContent != null) {
            val vg = edtContent.parent as ViewGroup
            vg.isFocusable = true
            vg.isFocusableInTouchMode = true
            vg.requestFocus()
        }
        // 隐藏内部触及的键盘
        UIUtil.hideSoftInput(context, edtContent)

        // The delayed switch runs after resetPending is cleared below. If it still changes the
        // panel, it sets resetPending back to true.
        handler.postDelayed({
            switchPanel(PanelType.NONE)
        }, 100)

        resetPending = false
    }

    override fun setOnInputStateChangedListener(listener: OnInputPanelStateChangedListener) {
        this.stateChangedListener = listener
    }

    override fun setOnLayoutAnimatorHandleListener(function: ((PanelType, PanelType, Float, Float) -> Unit)?) {
        layoutAnimatorHandler = function
    }

    /**
     * Runs when the keyboard closes. It clears both keyboard flags and makes the field
     * non-editable again.
     */
    override fun onSoftKeyboardClosed() {
        softKeyboardShown = false
        touchPending = false
        // 重置输入框为不可编辑状态
        edtContent.inputType = EditorInfo.TYPE_NULL
        // Only the keyboard panel collapses to NONE. Voice, expression and more hide the keyboard
        // themselves and must stay shown when it closes.
        if (currentPanel == PanelType.INPUT_MOTHOD) {
            // 隐藏键盘
            if (edtContent != null) {
                val vg = edtContent.parent as ViewGroup
                vg.isFocusable = true
                vg.isFocusableInTouchMode = true
                vg.requestFocus()
            }
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(edtContent.applicationWindowToken, 0)

            // 切换到不显示面板的状态
            switchPanel(PanelType.NONE)
        }
    }

    /**
     * 切换面板及面板变化时候的动画效果
     */
    private fun switchPanel(panelId: PanelType) {
        // Selecting the current panel does nothing: no animation, and resetPending is unchanged.
        if (currentPanel == panelId) {
            return
        }
        resetPending = true
        // VOICE and NONE both count as height 0. For example, going from INPUT_MOTHOD to MORE
        // gives fromHeight = inputPanelHeight and toHeight = panelHeight.
        val fromHeight = when (currentPanel) {
            PanelType.INPUT_MOTHOD -> KeyboardHelper.inputPanelHeight
            PanelType.EXPRESSION -> KeyboardHelper.extraHeight
            PanelType.MORE -> KeyboardHelper.panelHeight
            else -> 0
        }
        val toHeight = when (panelId) {
            PanelType.INPUT_MOTHOD -> KeyboardHelper.inputPanelHeight
            PanelType.EXPRESSION -> KeyboardHelper.extraHeight
            PanelType.MORE -> KeyboardHelper.panelHeight
            else -> 0
        }
        requestedPanel = panelId
        // This must run before currentPanel is reassigned, so that the old panel is passed as the
        // second argument.
        layoutAnimatorHandler?.invoke(panelId, currentPanel, -fromHeight.toFloat(), -toHeight.toFloat())
        currentPanel = panelId
    }

    /**
     * 输入框UI变化
     */
    private fun updateSendButton() {
        // Shows send only when there is text. Otherwise it shows the more button in its place.
        if (TextUtils.isEmpty(inputText)) {
            ivMore.visibility = View.VISIBLE
            tvSend.visibility = View.GONE
        } else {
            ivMore.visibility = View.GONE
            tvSend.visibility = View.VISIBLE
        }
    }

    /**
     * The host sets this. When it is null, sent text and recordings are dropped, but the field is
     * still cleared.
     */
    var onInputListener: OnInputListener? = null

    /**
     * Receives the field's text when it is sent, and each finished voice recording with its
     * duration.
     */
    interface OnInputListener {
        fun onTextSent(text: String)

        fun onVoiceRecorded(file: File, duration: Long)
    }

    companion object
}
