package com.dratetix.lib_common.entity

/**
 * 接口返回的统一外层：业务服务器用 code / msg / success / timestamp，AI 服务器用 resCode / errMsg
 */
open class BaseEntity<T> {
    var code: Int = 0
    var msg: String? = null
    var success: Boolean = false
    var timestamp: Long = 0
    var result: T? = null
    var resCode: String? = null
    var errMsg: String? = null
}
