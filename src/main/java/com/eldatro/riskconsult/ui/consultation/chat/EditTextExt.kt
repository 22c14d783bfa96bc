/*
 * Makes an EditText accept plain text again, makes it focusable, including by touch, and asks for
 * focus.
 */
package com.eldatro.riskconsult.ui.consultation.chat

import android.text.InputType
import android.widget.EditText

/** 输入框恢复为可用键盘输入 */
fun EditText.enableKeyboardInput() {
    inputType = InputType.TYPE_CLASS_TEXT
    isFocusable = true
    isFocusableInTouchMode = true
    requestFocus()
}
