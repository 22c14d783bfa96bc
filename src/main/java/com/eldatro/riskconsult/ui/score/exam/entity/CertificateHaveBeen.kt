package com.eldatro.riskconsult.ui.score.exam.entity

/** 是否已有证书 */
class CertificateHaveBeen
