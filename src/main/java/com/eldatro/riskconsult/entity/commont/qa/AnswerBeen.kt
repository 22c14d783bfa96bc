/*
 * One answer with its replies. imageList() splits url on commas, drops empty pieces and wraps each
 * piece in ImaBeen. So a null or empty url gives an empty list, and "a,,b" gives two images.
 */
package com.eldatro.riskconsult.entity.commont.qa

import com.eldatro.riskconsult.entity.commont.ImaBeen
import com.eldatro.riskconsult.ui.qa.special.notrespond.entity.RespondReplayBeen

/** 回答 */
class AnswerBeen {
    var id = ""
    var userId = ""
    var userName = ""
    var content = ""
    var url: String? = null
    var createTime = ""
    var thumbNum = 0
    var noThumb = true
    var asMyself = false
    var replayNum = 0
    var type = 0
    var voiceTime = 0
    var replayList = mutableListOf<RespondReplayBeen>()

    /** 回答所附图片（url 以逗号分隔） */
    fun imageList() = url.orEmpty().split(',').filter { it.isNotEmpty() }.map { ImaBeen(it) }
}
