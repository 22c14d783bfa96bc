/*
 * Home-page expert card data; showLine defaults to true.
 */
package com.eldatro.riskconsult.entity.commont

/** 首页专家 */
class ExpertBeen {
    var userId = ""
    var expertName = ""
    var hospitalName = ""
    var headPortraitUrl = ""
    var showLine = true
}
