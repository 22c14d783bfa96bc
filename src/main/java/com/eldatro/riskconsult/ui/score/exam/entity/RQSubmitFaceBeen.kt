package com.eldatro.riskconsult.ui.score.exam.entity

/** 人脸认证请求 */
class RQSubmitFaceBeen
