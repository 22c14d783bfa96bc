/*
 * Values passed in pairs, new then previous, to IInputPanel's layout animator callback.
 */
package com.eldatro.riskconsult.keybord

enum class PanelType {
    INPUT_MOTHOD, VOICE, EXPRESSION, MORE, NONE
}
