package com.eldatro.riskconsult.ui.consultation.entity

/** 科室审核会诊申请请求，type 1 同意 2 拒绝 */
class RQGroupDealWithBeen(var type: Int, var id: String)
