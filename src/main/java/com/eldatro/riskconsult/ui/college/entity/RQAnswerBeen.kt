package com.eldatro.riskconsult.ui.college.entity

/** 病例回答请求 */
class RQAnswerBeen(var caseId: String = "", var content: String = "", var contentType: Int = 0, var imageList: List<ImageBeen> = ArrayList())
