package com.eldatro.riskconsult.entity.commont

/** 登录结果 */
class LonginBeen(val token: String? = null)
