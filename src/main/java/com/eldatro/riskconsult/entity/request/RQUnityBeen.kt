package com.eldatro.riskconsult.entity.request

/** 解绑设备请求 */
class RQUnityBeen
