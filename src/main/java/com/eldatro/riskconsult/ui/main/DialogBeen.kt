/*
 * Pairs a centered dialog with an integer level, compared by value as a data class.
 */
package com.eldatro.riskconsult.ui.main

import com.eldatro.riskconsult.base.dialog.BaseCenterDialog

data class DialogBeen(
    val dialog: BaseCenterDialog,
    val level: Int)
