package com.eldatro.riskconsult.ui.consultation.entity

/** 提交会诊资料请求 */
class RQDiagBeen
