/*
 * Describes one learning resource. LearnDataActivity shows its title and opens its url.
 */
package com.eldatro.riskconsult.ui.score.exam.entity

/** 考试资料：标题与网页地址 */
class NetExamDataBeen {
    var id = ""
    var title = ""
    var url = ""
}
