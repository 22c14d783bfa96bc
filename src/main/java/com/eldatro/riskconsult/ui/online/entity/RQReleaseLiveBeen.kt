package com.eldatro.riskconsult.ui.online.entity

/** 申请直播请求 */
class RQReleaseLiveBeen
