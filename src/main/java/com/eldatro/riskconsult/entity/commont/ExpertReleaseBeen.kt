/*
 * Published item carrying only its title, empty by default.
 */
package com.eldatro.riskconsult.entity.commont

/** 专家发布内容 */
class ExpertReleaseBeen {
    var title = ""
}
