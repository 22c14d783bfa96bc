/*
 * Holds one list entry's display fields, each given a default so a bare instance is usable; id
 * starts at "-1".
 */
package com.eldatro.riskconsult.entity.commont

import com.eldatro.riskconsult.entity.base.BaseListObject

class MultipleBeen : BaseListObject(){
    val coverUrl = ""//封面
    var isTools = false//是否是工具
    var asDone = false//已诊疗
    var id = "-1"
    var title = ""
    var asTop = 0//置顶
    var asNew = 0
    var readNum = 0//浏览数
    var isNew = false
    /**
     * Readable anywhere but assignable only inside this class, like paragraphType.
     */
    var auditStatus = 0
        private set
    var imgRes = 0//图片
    var paragraphType = 0
        private set
}
