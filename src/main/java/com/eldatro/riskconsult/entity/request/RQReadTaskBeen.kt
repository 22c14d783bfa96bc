/*
 * Read-task request body; title and indexId are nullable and start null.
 */
package com.eldatro.riskconsult.entity.request

/** 阅读任务请求 */
class RQReadTaskBeen {
    var title: String? = null
    var indexId: String? = null
}
