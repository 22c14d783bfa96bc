package com.dratetix.lib_common.entity

import java.io.Serializable

/**
 * 可选中的条目
 */
open class BaseSelectBean(var isSelect: Boolean = false) : Serializable
