package com.eldatro.riskconsult.ui.score.exam.entity

/** 人脸认证结果 */
class CheckFaceResultBeen
