package com.eldatro.riskconsult.ui.consultation.entity

/** 提交会诊资料请求 */
class RQDiagBeen(var diagId: String, var articleId: String, var resType: Int)
