/*
 * Copies the four status fields from one envelope onto a list envelope, then returns a new empty
 * list for the caller to fill.
 */
package app.common.entity.util

import com.dratetix.lib_common.entity.BaseEntity

object EntityUtils {
    /** 把响应状态（code/msg/resCode/errMsg）抄到 to，返回一个空的结果列表 */
    fun <T> copyResponseStatus(from: BaseEntity<*>, to: BaseEntity<List<T>>): MutableList<T> {
        to.code = from.code; to.msg = from.msg; to.resCode = from.resCode; to.errMsg = from.errMsg
        return ArrayList()
    }
}
