package com.dratetix.lib_base_version.entity

/** 版本更新信息 */
class UpdateInfo {
    var version = 0
}
