package com.eldatro.riskconsult.entity.request

/** 手机验证码登录请求 */
class RQCodeLoginBeen(val phoneNumber: String, val code: String)
