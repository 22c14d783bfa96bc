package com.eldatro.riskconsult.entity.request

/** 手机密码登录请求 */
class RQLoginBeen(val phoneNumber: String, val password: String)
