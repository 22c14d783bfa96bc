/*
 * One update log line for a resource identified by indexId, with its content and time.
 */
package com.eldatro.riskconsult.entity.commont

/** 资源更新日志 */
class DataUpdateBeen {
    var indexId = ""
    var atcType = 0
    var paragraphType = 0
    var content = ""
    var updateTime = ""
}
