package com.eldatro.riskconsult.ui.score.exam.entity

/** 生成证书请求 */
class RQBuildCertificateBeen
