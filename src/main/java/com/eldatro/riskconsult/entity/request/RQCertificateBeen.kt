package com.eldatro.riskconsult.entity.request

/** 发送证书请求 */
class RQCertificateBeen
