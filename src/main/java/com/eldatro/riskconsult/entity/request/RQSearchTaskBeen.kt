/*
 * Search-task request body with one nullable keyWord; MultipleSearchTwoContract submits it.
 */
package com.eldatro.riskconsult.entity.request

/** 搜索任务请求 */
class RQSearchTaskBeen {
    var keyWord: String? = null
}
