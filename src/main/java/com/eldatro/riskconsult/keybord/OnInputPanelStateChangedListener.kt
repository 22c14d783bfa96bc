/*
 * Set on IInputPanel, with one callback for each panel that can be shown.
 */
package com.eldatro.riskconsult.keybord

interface OnInputPanelStateChangedListener {
    fun onShowVoicePanel()
    fun onShowInputMethodPanel()
    fun onShowExpressionPanel()
    fun onShowMorePanel()
}
