package com.eldatro.riskconsult.entity.request

/** 上传学习资料记录请求 */
class LearDataBeen
