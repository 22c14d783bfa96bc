/*
 * Plain holder of four nullable strings, cmd, msg, ext and tk, all null until set.
 */
package com.obrivex.lib_im.entity

/** 注册/注销/进出房间指令 */
class RegisterBeen {
    var cmd: String? = null
    var msg: String? = null
    var ext: String? = null
    var tk: String? = null
}
