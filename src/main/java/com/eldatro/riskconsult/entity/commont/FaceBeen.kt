package com.eldatro.riskconsult.entity.commont

/** 人脸信息 */
class FaceBeen
