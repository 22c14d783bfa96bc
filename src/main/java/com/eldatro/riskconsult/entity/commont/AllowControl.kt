/*
 * Entry permission flag with a title and message; it defaults to not allowed.
 */
package com.eldatro.riskconsult.entity.commont

/** 是否允许进入 */
class AllowControl {
    var asAllow = false
    var title = ""
    var msg = ""
}
