package com.eldatro.riskconsult.entity.request

/** 用户注册请求 */
class RqRegister(val telNum: String, val password: String)
