package com.eldatro.riskconsult.ui.consultation.entity

/** 处理会诊申请请求，type 1 同意 2 拒绝 */
class RQApplyDealWithBeen(var type: Int, var id: String, var reason: String? = null, var time: String? = null)
