package com.eldatro.riskconsult.ui.college.entity

/** 发布病例请求 */
class RQReleaseCase
