package com.eldatro.riskconsult.ui.score.exam.entity

/** 证书信息 */
class CertificateInfoBeen
