package com.eldatro.riskconsult.entity.commont

/** 专家问答 */
class ExpertQABeen {
    var readNum = 0
    var answerNum = 0
}
