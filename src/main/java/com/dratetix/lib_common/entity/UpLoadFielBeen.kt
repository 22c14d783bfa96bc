/*
 * One mutable nullable string field, null by default.
 */
package com.dratetix.lib_common.entity

/**
 * 文件上传结果：服务器上的图片地址
 */
class UpLoadFielBeen {
    var imgPath: String? = null
}
