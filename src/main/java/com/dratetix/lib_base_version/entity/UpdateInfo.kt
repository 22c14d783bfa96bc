/*
 * Mutable holder: version starts at 0 and url at null until filled.
 */
package com.dratetix.lib_base_version.entity

/** 版本更新信息 */
class UpdateInfo {
    var version = 0
    /** 安装包地址 */
    var url: String? = null
}
