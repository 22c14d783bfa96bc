package com.eldatro.riskconsult.entity.commont.qa

/** 回答 */
class AnswerBeen {
    var thumbNum = 0
    var noThumb = false
}
