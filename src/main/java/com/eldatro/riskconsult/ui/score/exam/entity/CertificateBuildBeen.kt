package com.eldatro.riskconsult.ui.score.exam.entity

/** 生成的证书 */
class CertificateBuildBeen
