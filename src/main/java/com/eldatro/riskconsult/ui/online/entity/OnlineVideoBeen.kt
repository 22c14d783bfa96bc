/*
 * Video card data: id, title and cover URL, all empty by default.
 */
package com.eldatro.riskconsult.ui.online.entity

/** 精选课程（超声电视） */
class OnlineVideoBeen {
    var id = ""
    var title = ""
    var coverUrl = ""
}
