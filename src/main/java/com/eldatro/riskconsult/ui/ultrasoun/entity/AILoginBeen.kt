/*
 * Mutable holder whose fields mirror HTTP cookie attributes such as name, value, domain, path, max
 * age and flags. Every field has a default, so it can be built with no arguments.
 */
package com.eldatro.riskconsult.ui.ultrasoun.entity

data class AILoginBeen(
    var comment: String = "",
    var commentURL: String = "",
    var discard: Boolean = false,
    var domain: String = "",
    var httpOnly: Boolean = false,
    var maxAge: Int = 0,
    var name: String = "",
    var path: String = "",
    var portlist: String = "",
    var secure: Boolean = false,
    var value: String = "",
    var version: Int = 0)
