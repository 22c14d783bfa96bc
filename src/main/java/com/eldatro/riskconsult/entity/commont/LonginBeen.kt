package com.eldatro.riskconsult.entity.commont

/** 登录结果：extraDone 为 false 时注册第二步未完成，remark 为第二步被驳回的意见 */
class LonginBeen(val token: String? = null, val extraDone: Boolean? = null, val remark: String? = null)
