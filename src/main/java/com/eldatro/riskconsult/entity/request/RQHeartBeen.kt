package com.eldatro.riskconsult.entity.request

/** 心跳请求 */
class RQHeartBeen
