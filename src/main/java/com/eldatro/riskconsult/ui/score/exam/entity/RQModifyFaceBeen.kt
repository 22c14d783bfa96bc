package com.eldatro.riskconsult.ui.score.exam.entity

/** 修改人脸信息请求 */
class RQModifyFaceBeen
