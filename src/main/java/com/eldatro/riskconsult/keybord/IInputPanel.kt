/*
 * Extends IPanel with soft-keyboard open and close hooks and two listener setters. The animator
 * setter accepts null.
 */
package com.eldatro.riskconsult.keybord

/**
 * 输入面板：随软键盘开合，切换面板时通知 KeyboardHelper
 */
interface IInputPanel : IPanel {
    fun onSoftKeyboardOpened()
    fun onSoftKeyboardClosed()
    fun setOnInputStateChangedListener(listener: OnInputPanelStateChangedListener)
    /** 参数：新面板、原面板、起始位移、目标位移 */
    fun setOnLayoutAnimatorHandleListener(function: ((PanelType, PanelType, Float, Float) -> Unit)?)
}
