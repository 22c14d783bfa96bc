/*
 * Wraps one read-only name, which has no default and must always be passed in.
 */
package com.eldatro.riskconsult.ui.ultrasoun.entity

data class SectionBeen(
    val name: String
)
