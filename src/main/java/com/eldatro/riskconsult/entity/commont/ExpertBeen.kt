package com.eldatro.riskconsult.entity.commont

/** 首页专家 */
class ExpertBeen {
    var showLine = true
}
