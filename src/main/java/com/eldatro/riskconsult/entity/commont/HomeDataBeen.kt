/*
 * Home page payload: sections in pageList, a mixed list pageList2 that takes any row type, and an
 * optional notice.
 */
package com.eldatro.riskconsult.entity.commont

/** 首页信息 */
class HomeDataBeen {
    var pageList: MutableList<PageBeen> = mutableListOf()
    var pageList2: MutableList<Any> = mutableListOf()
    var notice: NoticeBeen? = null

    /**
     * A section classified by type and order; its experts and articles sit in separate lists.
     */
    class PageBeen {
        var type = 0
        var model = ""
        var order = 0
        var expResult: MutableList<ExpertBeen> = mutableListOf()
        var atcResult: MutableList<ArticleBeen> = mutableListOf()
    }

    class ArticleBeen {
        var id = ""
        var title = ""
        var imgUrl = ""
        var readNum = 0
        var paragraphType = 0
        var type = 0
        var isRead = false
        var showLine = true
    }
}
