package com.eldatro.riskconsult.ui.score.exam.entity

/** 人脸识别任务结果 */
class CheckFaceTaskBeen
