package com.eldatro.riskconsult.ui.consultation.entity

/** 提交会诊建议请求 */
class RQSuggestBeen(var id: String, var suggestContent: String)
