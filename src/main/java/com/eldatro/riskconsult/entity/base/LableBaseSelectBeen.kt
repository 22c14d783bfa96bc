/*
 * Selectable label with display text and an optional action path; some subclasses add an id.
 */
package com.eldatro.riskconsult.entity.base

import com.dratetix.lib_common.entity.BaseSelectBean

/**
 * 标签：name 为显示文字，toPath 为点击后跳转的 action
 */
open class LableBaseSelectBeen : BaseSelectBean() {
    var name: String = ""
    var toPath: String? = null
}
