package com.eldatro.riskconsult.entity.request

/** 修改密码请求 */
class RqModifyPwsd(var telNum: String, var code: String, var password: String)
