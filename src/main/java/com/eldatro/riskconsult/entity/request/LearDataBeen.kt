package com.eldatro.riskconsult.entity.request

/** 上传学习资料记录请求：dataId 为学过的资料（视频）标识 */
class LearDataBeen(var dataId: String)
