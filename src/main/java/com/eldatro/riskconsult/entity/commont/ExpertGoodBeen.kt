/*
 * A single expertise tag holding its text in content.
 */
package com.eldatro.riskconsult.entity.commont

/** 专家擅长标签 */
class ExpertGoodBeen {
    var content = ""
}
