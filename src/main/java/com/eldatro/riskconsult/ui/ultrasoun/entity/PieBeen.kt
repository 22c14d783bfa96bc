/*
 * Carries a name plus a total and three category counts; total is stored separately, not computed
 * from them.
 */
package com.eldatro.riskconsult.ui.ultrasoun.entity

data class PieBeen(
    var astd_count: Int = 0,
    var name: String = "",
    var nstd_count: Int = 0,
    var std_count: Int = 0,
    var total: Int = 0
)
