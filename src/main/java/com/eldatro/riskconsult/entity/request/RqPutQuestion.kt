/*
 * Body for posting a question. asAnonymous and asForExpert are Int flags starting at 0, and the
 * other fields start null.
 */
package com.eldatro.riskconsult.entity.request

/** 发布问题请求 */
class RqPutQuestion {
    var title: String? = null
    var description: String? = null
    var typeId: String? = null
    var asAnonymous = 0
    var asForExpert = 0
    var expertId: String? = null
    var url: String? = null
}
