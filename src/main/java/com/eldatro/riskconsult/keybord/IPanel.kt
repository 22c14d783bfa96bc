/*
 * Base contract that IInputPanel extends: a reset and an Int height query.
 */
package com.eldatro.riskconsult.keybord

/**
 * 面板（表情、更多功能）
 */
interface IPanel {
    fun reset()
    fun getPanelHeight(): Int
}
